/*
 * Receives payment results on the order screen's handler. Message 1 carries the raw Alipay result
 * string from AlipayPayTask. Status 9000 reports the order, records analytics and a push tag, then
 * moves to the success screen; 8000 only says the result is being confirmed; anything else is
 * treated as a failure and tracked. Message 2 shows its object in a toast.
 */
package com.dorvania.android.phone.ui;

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

/**
 * 支付结果处理
 */
class PayResultHandler extends Handler {
    final GenerateOrderActivity activity;

    PayResultHandler(GenerateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // PayResult parses msg.obj, so message 1 must carry the result string returned by
            // PayTask.pay.
            case 1: {
                // orderSn was set by AlipayPayTask before sending, so it names the order this
                // result belongs to.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ((DorvaNia) activity.getApplication()).reportOrder(activity.orderSn, "1");

                    // Umeng event for a completed payment, tagged with the Alipay pay type.
                    Map<String, String> param = new HashMap<String, String>(1);
                    param.put(EventKeys.payTypeKey, EventKeys.actionPayAlipay);
                    MobclickAgent.onEvent(activity, EventKeys.actionPay, param);

                    // After a completed payment the device is given the push tag pay_succeed.
                    PushManager.getInstance(activity).addTags("pay_succeed");
                    TrackManager.getInstance().onEventWithLabel(activity, "pay_success", activity.orderSn);
                    Intent intent = new Intent(activity, PaySuccessActivity.class);
                    intent.putExtra("extra_show_type", 1);
                    activity.startActivity(intent);
                    // The order screen is finished after the success screen starts, so back
                    // navigation does not return to it.
                    activity.finish();
                } else {
                    // "8000"代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.show("支付结果确认中");
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        ToastUtil.show("支付失败");
                        // The failure event carries the pay method and a fixed reason text; the
                        // actual result status is not included.
                        Map<String, String> param = new HashMap<String, String>(1);
                        param.put("pay_failure_type", "alipay");
                        param.put("pay_failure_msg", "主动取消支付，或者系统返回的错误");
                        TrackManager.getInstance().onEventWithParams(activity, "pay_failure", activity.orderSn, param);
                    }
                }
                break;
            }
            case 2: {
                ToastUtil.show("检查结果为：" + msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
