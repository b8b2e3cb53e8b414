/*
 * Puts one page of a brand's goods into a GridFragment_new and keeps its paging state in step.
 * Success binds the brand header and replaces the goods on page 1, and appends them on later
 * pages. Failure leaves pageNo unchanged. Both paths clear loading, hide the dialog, finish the
 * refresh and sync list visibility.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import com.dorvania.android.phone.model.ClazzData;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

/**
 * Loads a brand's goods into the brand grid (type 4). Page 1 also binds the brand header.
 */
class BrandGoodsCallback extends SimpleRequestCallback<ClazzData> {
    final GridFragment_new fragment;

    BrandGoodsCallback(GridFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleSuccess(ClazzData result) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        // pageNo is tested before it is advanced below, so 1 still names the page just loaded.
        if (fragment.pageNo == 1) {
            fragment.bindBrandInfo(result.brandInfo);
            fragment.adapter.setData(result.goodsList);
        } else {
            fragment.adapter.addData(result.goodsList);
        }
        // As with the other grids, only a full page of 20 advances pageNo.
        if (result.goodsList != null && result.goodsList.size() >= 20) {
            fragment.pageNo++;
            fragment.noMore = false;
        } else {
            fragment.noMore = true;
            fragment.refreshLayout.showNoMoreData();
        }
        fragment.refreshLayout.finishRefresh();
        fragment.syncListVisibility();
    }

    @Override
    public void handleFailure(int errorCode, int statusCode, String errorMsg) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        fragment.refreshLayout.finishRefresh();
        fragment.syncListVisibility();
    }
}
