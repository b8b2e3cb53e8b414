/*
 * Handles the cancel-order response. On success it shows the server message, reloads this order,
 * logs the cancel event and broadcasts action_refresh_order. On failure it shows the error text.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;

import com.dorvania.android.phone.app.EventKeys;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

class OrderCancelCallback extends SimpleRequestCallback<BaseModel>{

    final OrderDetailActivity activity;

    OrderCancelCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        activity.hideLoadingDialog();
        ToastUtil.show(model.message);
        activity.loadOrderDetail();
        MobclickAgent.onEvent(activity, EventKeys.actionCancelOrder);
        DorvaNia dorvaNia = (DorvaNia)activity.getApplication();
        // This is sent through the application's local broadcast manager, so only receivers
        // registered in this app process get it.
        dorvaNia.getLocalBroadcastManager().sendBroadcast(new Intent("action_refresh_order"));
    }

    @Override
    public void handleFailure(int statusCode, int errorCode, String errorMessage) {
        activity.hideLoadingDialog();
        ToastUtil.show(errorMessage);
    }
}
