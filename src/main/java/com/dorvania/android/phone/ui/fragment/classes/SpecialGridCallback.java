/*
 * Loads one unpaged list of SpecialGridItem into GridFragment_new, always replacing the adapter
 * data.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import com.dorvania.android.phone.model.SpecialGridItem;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

import java.util.ArrayList;

class SpecialGridCallback extends SimpleRequestCallback<ArrayList<SpecialGridItem>> {

    final GridFragment_new fragment;

    SpecialGridCallback(GridFragment_new frag) {
        fragment = frag;
    }

    @Override
    public void onSuccess(ArrayList<SpecialGridItem> goodsList) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        // setData replaces everything; pageNo, pageIndex and noMore are not touched.
        fragment.adapter.setData(goodsList);
        fragment.refreshLayout.finishRefresh();
        fragment.updateListVisibility();
    }

    @Override
    public void handleFailure(int code, int connectErrCode, String errMessage) {
        fragment.activity.hideLoadingDialog();
        // Failure keeps the previous adapter data visible while ending the dialog and refresh.
        fragment.refreshLayout.finishRefresh();
        fragment.updateListVisibility();
    }
}
