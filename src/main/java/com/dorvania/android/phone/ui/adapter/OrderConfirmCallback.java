/*
 * Request callback for confirming receipt of an order from the order list. On success it logs the
 * actionTakeOver analytics event and shows the server message. It then hides the loading dialog
 * and sends a local broadcast "action_refresh_order" so listeners can reload orders. On failure it
 * only hides the dialog and shows no message.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Intent;

import com.dorvania.android.phone.app.EventKeys;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

class OrderConfirmCallback extends SimpleRequestCallback<BaseModel> {

    final OrderListAdapter parent;

    OrderConfirmCallback(OrderListAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void handleSuccess(BaseModel data) {
        MobclickAgent.onEvent(parent.activity, EventKeys.actionTakeOver);
        ToastUtil.show(data.message);
        parent.activity.hideLoadingDialog();
        ((DorvaNia) parent.activity.getApplication()).getLocalBroadcastManager()
                .sendBroadcast(new Intent("action_refresh_order"));
    }

    @Override
    public void handleFailure(int statusCode, int errorCode, String message) {
        // Status code, error code and message are ignored here.
        parent.activity.hideLoadingDialog();
    }
}
