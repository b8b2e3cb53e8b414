/*
 * Runs one Alipay payment: PayTask.pay returns the result string, which goes to the activity's
 * handler as a message whose what is 1.
 */
package com.dorvania.android.phone.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dorvania.android.phone.model.Settlement;

class AlipayPayRunnable implements Runnable{

    final OrderDetailActivity activity;
    final String payInfo;
    final Settlement.Data data;

    AlipayPayRunnable(OrderDetailActivity activity, String payInfo, Settlement.Data data) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.data = data;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = result;
        // Set before the message is sent, so that the result handling that reads activity.orderSn
        // sees this order's number.
        activity.orderSn = data.order_sn;
        activity.handler.sendMessage(msg);
    }
}
