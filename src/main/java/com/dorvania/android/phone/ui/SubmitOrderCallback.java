/*
 * Finishes order submission once the settlement data has been posted. It clears the submitting
 * state, records analytics events, opens the next screen according to the pay type and returned
 * status, and closes the checkout screen. It reaches the SettlementActivity through the
 * SubmitOrderNoCallback that created it.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;

import com.dorvania.android.phone.app.EventKeys;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.Settlement;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import com.dorvania.android.phone.net2.SimpleRequestCallback;

class SubmitOrderCallback extends SimpleRequestCallback<Settlement> {

    private final SubmitOrderNoCallback orderCallback;

    SubmitOrderCallback(SubmitOrderNoCallback orderCallback) {
        this.orderCallback = orderCallback;
    }

    @Override
    public void handleSuccess(Settlement settlement) {
        orderCallback.activity.isSubmitting = false;
        orderCallback.activity.hideLoadingDialog();
        MobclickAgent.onEvent(orderCallback.activity, EventKeys.actionSettlement);
        Map<String, String> values = new HashMap<>(1);
        // A missing global userInfo is reported as user id "0".
        values.put("user_id", DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id);
        TrackManager.getInstance()
                .onEventWithParams(orderCallback.activity, "send_order", "提交订单", values);
        // payType 3 opens PaySuccessActivity with show type 2. Otherwise a status of 1 opens
        // GenerateOrderActivity with the settlement data, and any other status, including text
        // NumberUtils.toInt does not turn into 1, opens OrderActivity.
        if (orderCallback.activity.payType == 3) {
            Intent intent = new Intent(orderCallback.activity, PaySuccessActivity.class);
            intent.putExtra("extra_show_type", 2);
            orderCallback.activity.startActivity(intent);
        } else {
            if (NumberUtils.toInt(settlement.data.status) != 1) {
                ActivityJumper.getInstance().openActivity(orderCallback.activity, OrderActivity.class);
            } else {
                Intent intent = new Intent(orderCallback.activity, GenerateOrderActivity.class);
                intent.putExtra("extra_settlement_data", settlement.data);
                orderCallback.activity.startActivity(intent);
            }
        }
        // The checkout activity finishes on every success path, after the next screen has been
        // started.
        orderCallback.activity.finish();
    }

    @Override
    public void handleFailure(int errorCode, int errorNo, String errorMessage) {
        ToastUtil.show(errorMessage);
        orderCallback.activity.isSubmitting = false;
        orderCallback.activity.hideLoadingDialog();
    }
}
