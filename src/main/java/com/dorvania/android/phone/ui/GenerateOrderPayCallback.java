/*
 * Runs after the server accepts the pay request and starts the client payment: WeChat when
 * weixinCheck is ticked, Alipay otherwise. Each path records a tap_pay event, tagged with the pay
 * method and order number, before payment starts.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付回调
 */
class GenerateOrderPayCallback extends SimpleRequestCallback<BaseModel> {
    final GenerateOrderActivity activity;

    GenerateOrderPayCallback(GenerateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel response) {
        activity.hideLoadingDialog();
        if (activity.weixinCheck.isChecked()) {
            // 判断是否已安装微信客户端
            if (!activity.wxApi.isWXAppInstalled()) {
                // When the WeChat client is missing, the user only sees a toast; no event is
                // recorded and no payment starts.
                ToastUtil.show(R.string.wx_not_install);
            } else {
                Map<String, String> payParams = new HashMap<String, String>(1);
                payParams.put("pay_way", "weixin");
                TrackManager.getInstance().onEventWithParams(activity, "tap_pay", activity.settlementData.order_sn, payParams);
                // WeixinPayTask is an inner class of the activity, so it is created through the
                // activity instance, and it receives the settlement data.
                activity.new WeixinPayTask().execute(activity.settlementData);
            }
        } else { //支付宝支付
            Map<String, String> payParams = new HashMap<String, String>(1);
            payParams.put("pay_way", "alipay");
            TrackManager.getInstance().onEventWithParams(activity, "tap_pay", activity.settlementData.order_sn, payParams);
            activity.payWithAlipay(activity.settlementData);
        }
    }

    @Override
    public void handleFailure(int statusCode, int status, String message) {
        activity.hideLoadingDialog();
        ToastUtil.show(message);
    }
}
