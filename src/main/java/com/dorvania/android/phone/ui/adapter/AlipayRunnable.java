/*
 * Runs a blocking Alipay payment for one order with the payInfo string and returns the SDK's
 * result string to the parent adapter's handler as a message with what 1.
 */
package com.dorvania.android.phone.ui.adapter;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dorvania.android.phone.model.OrderList;

class AlipayRunnable implements Runnable {

    final OrderListAdapter parent;
    final String payInfo;
    final OrderList.Order order;

    AlipayRunnable(OrderListAdapter parent, String payInfo, OrderList.Order order) {
        this.parent = parent;
        this.payInfo = payInfo;
        this.order = order;
    }

    @Override
    public void run() {
        PayTask task = new PayTask(parent.activity);
        String result = task.pay(payInfo);
        Message message = Message.obtain();
        message.what = 1;
        message.obj = result;
        // The order's sn is stored on the adapter before sendMessage, so it is already set when
        // the handler reads the result.
        parent.payOrderSn = order.order_sn;
        parent.payResultHandler.sendMessage(message);
    }
}
