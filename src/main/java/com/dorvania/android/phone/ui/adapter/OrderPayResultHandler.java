/*
 * Handles Alipay results posted by the order list's payment threads and parses msg.obj with
 * PayResult. A paid result reports the order held in the adapter's payOrderSn, records analytics
 * events and a push tag, and opens the success screen. Messages with any other what are ignored.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.EventKeys;
import com.dorvania.android.phone.app.PushManager;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.model.PayResult;
import com.dorvania.android.phone.ui.PaySuccessActivity;
import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay results of the order list, sent by AlipayRunnable with what 1. "9000" reports the order
 * paid and opens PaySuccessActivity; "8000" is still being confirmed; anything else failed.
 */
class OrderPayResultHandler extends Handler {

    final OrderListAdapter parent;

    OrderPayResultHandler(OrderListAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        // msg.obj must be the raw result String; any other type fails the cast.
        String resultStatus = new PayResult((String) msg.obj).getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            ((DorvaNia) parent.activity.getApplication()).reportOrder(parent.payOrderSn, "1");
            Map<String, String> map = new HashMap<String, String>(1);
            map.put(EventKeys.payTypeKey, EventKeys.actionPayAlipay);
            MobclickAgent.onEvent(parent.activity, EventKeys.actionPay, map);
            // Tags the device as having paid, in addition to the analytics events.
            PushManager.getInstance(parent.activity).addTags("pay_succeed");
            TrackManager.getInstance().onEventWithLabel(parent.activity, "pay_success", parent.payOrderSn);
            Intent intent = new Intent(parent.activity, PaySuccessActivity.class);
            // This literal matches PaySuccessActivity.EXTRA_SHOW_TYPE, and 1 selects the
            // paid-online text.
            intent.putExtra("extra_show_type", 1);
            parent.activity.startActivity(intent);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtil.show("支付结果确认中");
        } else {
            ToastUtil.show("支付失败");
        }
    }
}
