package com.dorvania.android.phone.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dorvania.android.phone.model.Settlement;

/**
 * 支付宝支付线程
 */
class AlipayPayTask implements Runnable {
    final GenerateOrderActivity activity;
    final String payInfo;
    final Settlement.Data orderData;

    AlipayPayTask(GenerateOrderActivity activity, String payInfo, Settlement.Data orderData) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.orderData = orderData;
    }

    /**
     * PayTask.pay blocks until the payment flow ends, so this runs on its own thread and hands the
     * result to the handler.
     */
    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = result;
        // orderSn is set before the message is sent so the handler can read the order number
        // when it handles this result.
        activity.orderSn = orderData.order_sn;
        activity.handler.sendMessage(msg);
    }
}
