/*
 * Pages new goods into GridFragment's adapter. Page 1 replaces the data and later pages append to
 * it, after which pageNo advances. Failures go to deliverFailure.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import com.dorvania.android.phone.model.NewProduct;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

import java.util.ArrayList;

/**
 * New goods of the older grid, paged by the fragment's pageNo.
 */
class NewGoodsCallback extends SimpleRequestCallback<ArrayList<NewProduct>> {
    final GridFragment fragment;

    NewGoodsCallback(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleSuccess(ArrayList<NewProduct> products) {
        fragment.activity.hideLoadingDialog();
        fragment.goodsGridView.onRefreshComplete();
        if (fragment.pageNo == 1) {
            fragment.goodsAdapter.setData(products);
        } else {
            fragment.goodsAdapter.appendData(products);
        }
        // Advances only on success, so a failed request leaves pageNo unchanged; for example,
        // after page 1 loads, pageNo is 2.
        fragment.pageNo++;
    }

    @Override
    public void handleFailure(int errorCode, int code, String message) {
        GridFragment.deliverFailure(fragment);
    }
}
