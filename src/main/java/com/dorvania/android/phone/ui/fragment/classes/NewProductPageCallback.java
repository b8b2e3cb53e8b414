/*
 * Pages new-product results into GridFragment_new's adapter: page 1 replaces the data and later
 * pages append. A page of 20 or more items moves pageIndex forward, while fewer items set noMore.
 * Both outcomes then update list visibility.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import com.dorvania.android.phone.model.NewProduct;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

import java.util.ArrayList;

/**
 * 新品页面
 */
class NewProductPageCallback extends SimpleRequestCallback<ArrayList<NewProduct>> {

    final GridFragment_new fragment;

    NewProductPageCallback(GridFragment_new frag) {
        fragment = frag;
    }

    @Override
    public void onSuccess(ArrayList<NewProduct> goodsList) {
        fragment.loading = false;
        fragment.activity.hideLoadingDialog();
        if (fragment.pageIndex == 1) {
            fragment.adapter.setData(goodsList);
        } else {
            fragment.adapter.addData(goodsList);
        }

        if (goodsList != null && goodsList.size() >= 20) {
            fragment.pageIndex++;
            fragment.noMore = false;
        } else {
            fragment.noMore = true;
            // The refresh animation is ended here only when the last page arrives; a full page
            // does not end it in this callback.
            fragment.refreshLayout.finishRefresh();
        }
        fragment.updateListVisibility();
    }

    @Override
    public void handleFailure(int code, int connectErrCode, String errMessage) {
        fragment.loading = false;
        fragment.activity.hideLoadingDialog();
        fragment.refreshLayout.finishRefresh();
        fragment.updateListVisibility();
    }
}
