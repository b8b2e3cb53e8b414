/*
 * Handles the first step of order submission. The order number from the server is written into the
 * activity's settlement data, which is then posted with a SubmitOrderCallback that completes the
 * flow. Failure resets isSubmitting and hides the dialog.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.OrderNo;
import com.dorvania.android.phone.util.ApiClient;

import com.dorvania.android.phone.net2.SimpleRequestCallback;

class SubmitOrderNoCallback extends SimpleRequestCallback<OrderNo> {
    final SettlementActivity activity;

    SubmitOrderNoCallback(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(OrderNo orderNo) {
        activity.settlement.data.order_sn = orderNo.data.sn;
        ApiClient.submitSettlementData(activity, activity.settlement.data, new SubmitOrderCallback(this));
    }

    @Override
    public void handleFailure(int errorCode, int errorNo, String errorMessage) {
        activity.isSubmitting = false;
        activity.hideLoadingDialog();
    }
}
