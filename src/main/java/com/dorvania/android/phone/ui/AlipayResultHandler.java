/*
 * Turns Alipay payment messages into screen and tracking actions for the order detail screen. A
 * message with what 1 carries the raw result string, which PayResult parses, and its status picks
 * the success, pending or failure branch. On success the order is reported, analytics and push
 * tags are recorded, and the pay success screen replaces this one.
 */
package com.dorvania.android.phone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorvania.android.phone.app.EventKeys;
import com.dorvania.android.phone.app.PushManager;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.PayResult;
import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class AlipayResultHandler extends Handler{

    final OrderDetailActivity activity;

    AlipayResultHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be the String returned by PayTask.pay, or this cast fails.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Only status 9000 takes the paid path. TextUtils.equals accepts a null status,
                // which falls through to the failure branch.
                if (TextUtils.equals(resultStatus, "9000")) {
                    DorvaNia dorvaNia = (DorvaNia) activity.getApplication();
                    dorvaNia.reportOrder(activity.orderSn, "1");
                    Map<String, String> map = new HashMap<String, String>(1);
                    map.put(EventKeys.payTypeKey, EventKeys.actionPayAlipay);
                    MobclickAgent.onEvent(activity, EventKeys.actionPay, map);
                    PushManager.getInstance(activity).addTags("pay_succeed");
                    TrackManager.getInstance().onEventWithLabel((Context) activity, "pay_success", activity.orderSn);
                    Intent intent = new Intent(activity, PaySuccessActivity.class);
                    intent.putExtra("extra_show_type", 1);
                    activity.startActivity(intent);
                    // Finishing removes the order detail screen, so going back from the success
                    // page does not return to it.
                    activity.finish();
                } else if (TextUtils.equals(resultStatus, "8000")){
                    // Status 8000 only shows a "payment result being confirmed" toast, with no
                    // report or tracking.
                    ToastUtil.show("支付结果确认中");
                }else{
                    // Every other status, including null, shows "payment failed" and is tracked
                    // with the current order number as cancelled by the user or failed on the
                    // system side.
                    ToastUtil.show("支付失败");
                    Map<String, String> paramsMap = new HashMap<String, String>(1);
                    paramsMap.put("pay_failure_type", "alipay");
                    paramsMap.put("pay_failure_msg", "主动取消支付，或者系统返回的错误");
                    TrackManager.getInstance().onEventWithParams(activity, "pay_failure", activity.orderSn, paramsMap);
                }
                break;
            case 2:
                ToastUtil.show("检查结果为：" + msg.obj);
                break;
        }
    }
}
