/*
 * Applies one page of the brand list response to BrandFragment. It works through the fragment's
 * loading flag, page number, accumulated brandListData and endReached flag. Success and failure
 * both clear loading, hide the dialog and finish the refresh, so the next request is not blocked.
 */
package com.dorvania.android.phone.ui.fragment.main;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.BrandListData;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

class BrandDataCallback extends SimpleRequestCallback<BrandListData> {
    final BrandFragment fragment;

    BrandDataCallback(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BrandListData result) {
        fragment.loading = false;
        fragment.activity.hideLoadingDialog();
        // Page 1 replaces the stored data. Later pages append to the list kept from page 1, so
        // brandListData must already be set whenever page is above 1.
        if (fragment.page == 1) {
            fragment.brandListData = result;
            fragment.brandAdapter.setData(fragment.brandListData.brandItems);
        } else {
            if (result.brandItems != null) {
                fragment.brandListData.brandItems.addAll(result.brandItems);
            }
            fragment.brandAdapter.setData(fragment.brandListData.brandItems);
        }
        // The first page holds one item less than the following pages
        if (result.brandItems == null ||
                result.brandItems.size() < (fragment.page == 1 ? 19 : 20)) {
            // For example, 19 items on page 1 move page to 2 while 18 mark the end, and on later
            // pages any count under 20 ends the list.
            fragment.endReached = true;
        } else {
            fragment.page++;
            fragment.endReached = false;
        }
        if (result.brandItems == null || result.brandItems.size() == 0) {
            ToastUtil.show(R.string.loaded_data_null);
        }
        fragment.swipeRefreshList.finishRefresh();
    }

    @Override
    public void handleFailure(int status, int code, String errorMessage) {
        fragment.loading = false;
        fragment.activity.hideLoadingDialog();
        fragment.swipeRefreshList.finishRefresh();
    }
}
