/*
 * Loads hot-tag results into the fragment's adapter. The refresh view's refresh is ended on
 * success and failure alike.
 */
package com.dorvania.android.phone.ui.fragment;

import com.dorvania.android.phone.model.HotTag;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

/**
 * 加载热门标签数据回调
 */
class HotTagLoadCallback extends SimpleRequestCallback<HotTag> {

    final FindTagFragment fragment;

    HotTagLoadCallback(FindTagFragment context) {
        this.fragment = context;
    }

    @Override
    public void handleSuccess(HotTag response) {
        // Data is applied only when checkModelResult accepts the response; refreshing stops either
        // way.
        if (fragment.activity.checkModelResult(response)) {
            fragment.tagAdapter.setData(response.data);
        }
        fragment.refreshView.finishRefresh();
    }

    @Override
    public void handleFailure(int code, int errorCode, String error) {
        // Only the failure path hides the loading dialog. finishRefresh is still called, so the
        // refresh indicator is never left running.
        fragment.activity.hideLoadingDialog();
        fragment.refreshView.finishRefresh();
    }
}
