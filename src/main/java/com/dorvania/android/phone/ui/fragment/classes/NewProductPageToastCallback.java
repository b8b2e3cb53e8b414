/*
 * Pages new products on pageNo: page 1 replaces the data, later pages append, and 20 or more items
 * advance pageNo. After applying the page, it shows a toast if the adapter is still empty. It then
 * ends the refresh and updates list visibility.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.NewProduct;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

import java.util.ArrayList;

class NewProductPageToastCallback extends SimpleRequestCallback<ArrayList<NewProduct>> {

    final GridFragment_new fragment;

    NewProductPageToastCallback(GridFragment_new frag) {
        fragment = frag;
    }

    @Override
    public void onSuccess(ArrayList<NewProduct> goodsList) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        if (fragment.pageNo == 1) {
            fragment.adapter.setData(goodsList);
        } else {
            fragment.adapter.addData(goodsList);
        }

        if (goodsList != null && goodsList.size() >= 20) {
            fragment.pageNo++;
            fragment.noMore = false;
        } else {
            fragment.noMore = true;
        }

        // The check looks at the adapter, not the response. An empty later page after earlier data
        // shows no toast; only a fully empty list does.
        if (fragment.adapter.isEmpty()) {
            ToastUtil.show(R.string.loaded_data_null);
        }
        fragment.refreshLayout.finishRefresh();
        fragment.updateListVisibility();
    }

    @Override
    public void handleFailure(int code, int connectErrCode, String errMessage) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        fragment.refreshLayout.finishRefresh();
        fragment.updateListVisibility();
    }
}
