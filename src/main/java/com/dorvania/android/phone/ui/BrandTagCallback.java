/*
 * Fills the BrandClassifyActivity adapter with brand tags from a request and stops its
 * pull-to-refresh indicator on both success and failure.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.BrandTag;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class BrandTagCallback extends SimpleRequestCallback<BrandTag> {

    final BrandClassifyActivity activity;

    BrandTagCallback(BrandClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BrandTag brandTag) {
        // Data changes only when checkModelResult accepts the model; the refresh ends either way.
        if (activity.checkModelResult(brandTag)) {
            activity.adapter.setData(brandTag.data);
        }
        activity.refreshLayout.finishRefresh();
    }

    @Override
    public void handleFailure(int errorCode, int statusCode, String errorMsg) {
        // Failure also hides the loading dialog, which onSuccess leaves untouched.
        activity.hideLoadingDialog();
        activity.refreshLayout.finishRefresh();
    }
}
