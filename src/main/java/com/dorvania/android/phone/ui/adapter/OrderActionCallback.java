/*
 * Request callback for an order action started from the order list. On success it hides the
 * loading dialog and shows the server message. It also logs the actionCancelOrder analytics event
 * and sends a local broadcast "action_refresh_order" so listeners can reload orders. On failure it
 * hides the dialog and shows the failure message.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Intent;

import com.dorvania.android.phone.app.EventKeys;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

class OrderActionCallback extends SimpleRequestCallback<BaseModel> {

    final OrderListAdapter parent;

    OrderActionCallback(OrderListAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void handleSuccess(BaseModel data) {
        parent.activity.hideLoadingDialog();
        ToastUtil.show(data.message);
        // The analytics event uses the list's activity as its context.
        MobclickAgent.onEvent(parent.activity, EventKeys.actionCancelOrder);
        ((DorvaNia) parent.activity.getApplication()).getLocalBroadcastManager().sendBroadcast(new Intent("action_refresh_order"));
    }

    @Override
    public void handleFailure(int statusCode, int errorCode, String message) {
        parent.activity.hideLoadingDialog();
        ToastUtil.show(message);
    }
}
