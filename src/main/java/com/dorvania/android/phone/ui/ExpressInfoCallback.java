/*
 * Fills the logistics screen from a tracking response: it hides the loading dialog, then shows the
 * tracking list and the labelled logistics company and waybill number when they are present.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.PostInfoNew;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class ExpressInfoCallback extends SimpleRequestCallback<PostInfoNew>{

    final PostActivity activity;

    ExpressInfoCallback(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PostInfoNew pin) {
        activity.hideLoadingDialog();
        // The list is replaced only when express is non-null, so a response without it keeps the
        // old items.
        if ((pin != null && pin.data != null) && (pin.data.express != null)) {
            activity.logisticsAdapter.setItems(pin.data.express);
        }
        if (pin != null && pin.data != null) {
            activity.courierNameView.setText("物流公司："+pin.data.com);
            activity.orderNumberView.setText("运单号："+pin.data.nu);
        }
    }

    @Override
    public void handleFailure(int statusCode, int errorCode, String errorMessage) {
        activity.hideLoadingDialog();
    }
}
