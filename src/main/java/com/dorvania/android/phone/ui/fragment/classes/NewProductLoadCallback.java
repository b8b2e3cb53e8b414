/*
 * Shows or hides GridFragment_new's newsRecycler and hotGoodsText together based on the NewProduct
 * list received, and ends the refresh animation on every outcome. A null or empty list, or a
 * failure, hides both views.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.view.View;

import com.dorvania.android.phone.model.NewProduct;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

import java.util.ArrayList;

class NewProductLoadCallback extends SimpleRequestCallback<ArrayList<NewProduct>> {

    final GridFragment_new fragment;

    NewProductLoadCallback(GridFragment_new frag) {
        fragment = frag;
    }

    @Override
    public void onSuccess(ArrayList<NewProduct> goodsList) {
        if (goodsList == null || goodsList.size() == 0) {
            fragment.newsRecycler.setVisibility(View.GONE);
            fragment.hotGoodsText.setVisibility(View.GONE);
            // The adapter is given null rather than the empty list, which clears its products.
            fragment.newsAdapter.setProducts(null);
        } else {
            fragment.newsRecycler.setVisibility(View.VISIBLE);
            fragment.hotGoodsText.setVisibility(View.VISIBLE);
            fragment.newsAdapter.setProducts(goodsList);
        }
        fragment.refreshLayout.finishRefresh();
    }

    @Override
    public void handleFailure(int code, int connectErrCode, String errMessage) {
        fragment.newsRecycler.setVisibility(View.GONE);
        fragment.hotGoodsText.setVisibility(View.GONE);
        // Failure hides the views but leaves newsAdapter's previous products in place.
        fragment.refreshLayout.finishRefresh();
    }
}
