/*
 * Handles the confirm-receipt response for the order detail screen. On success it shows the
 * server's message and hides the loading dialog before reloading. On failure it only hides the
 * dialog and shows no error text.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;

import com.dorvania.android.phone.app.EventKeys;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Like cancel, a confirmed receipt reloads this screen. It records the event and hands an
 * action_refresh_order intent to the local broadcast manager.
 */
class OrderConfirmReceiptCallback extends SimpleRequestCallback<BaseModel>{

    final OrderDetailActivity activity;

    OrderConfirmReceiptCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        // The take-over event is logged first, before any screen work.
        MobclickAgent.onEvent(activity, EventKeys.actionTakeOver);
        ToastUtil.show(model.message);
        activity.hideLoadingDialog();
        activity.loadOrderDetail();
        DorvaNia dorvaNia = (DorvaNia)activity.getApplication();
        dorvaNia.getLocalBroadcastManager().sendBroadcast(new Intent("action_refresh_order"));
    }

    @Override
    public void handleFailure(int statusCode, int errorCode, String errorMessage) {
        // Unlike the cancel callback, this callback drops errorMessage, so the user sees only the
        // dialog closing.
        activity.hideLoadingDialog();
    }
}
