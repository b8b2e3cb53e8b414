/*
 * Pays an order that already exists, read from the Settlement.Data passed under
 * EXTRA_SETTLEMENT_DATA. The two check boxes act as one choice. The pay button first PUTs the
 * chosen pay_id onto the order, and GenerateOrderPayCallback then starts the payment. Alipay runs
 * in AlipayPayTask on a plain thread and WeChat runs through WeixinPayTask; both hand failures or
 * results to handler, a PayResultHandler. Both handler and wxApi are built and registered in
 * initViews, so they exist before any pay click can arrive.
 */
package com.dorvania.android.phone.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.Request;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.model.Settlement;
import com.dorvania.android.phone.net2.ApiUrls;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 订单已生成，选择微信或支付宝支付
 */
public class GenerateOrderActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_SETTLEMENT_DATA = "extra_settlement_data";
    private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    /**
     * Sent as pay_id in payOrder; the choice depends only on whether weixinCheck is checked.
     */
    private static final int PAY_ID_ALIPAY = 28, PAY_ID_WEIXIN = 30;

    /**
     * 正在支付的订单号，AlipayPayTask 发出结果前设置
     */
    String orderSn;
    /**
     * Read in readIntentArgs and used at once in initViews, so the extra must be present. order_sn
     * and order_amount fill the header, and order_id builds the PUT url.
     */
    Settlement.Data settlementData;
    Handler handler;
    CheckBox weixinCheck;
    private CheckBox alipayCheck;
    IWXAPI wxApi;
    private ActionBarMaterial actionBar;

    @Override
    protected void readIntentArgs() {
        settlementData = getIntent().getParcelableExtra(EXTRA_SETTLEMENT_DATA);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_generate_order;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle("订单支付");
        adjustStatusBarHeight();
        weixinCheck = (CheckBox) findViewById(R.id.cb_pay_weixin);
        alipayCheck = (CheckBox) findViewById(R.id.cb_pay_alipay);
        ((TextView) findViewById(R.id.tv_order_sn)).setText(settlementData.order_sn);
        ((TextView) findViewById(R.id.tv_order_amount)).setText(getString(R.string.money) + settlementData.order_amount);
        // Both payment paths post their outcome here; the WeChat pre-order failure uses what 2
        // with a message string.
        handler = new PayResultHandler(this);
        wxApi = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID);
        wxApi.registerApp(WEIXIN_APP_ID);
    }

    @Override
    protected void initListeners() {
        weixinCheck.setOnClickListener(this);
        alipayCheck.setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicking a box always leaves it checked and the other unchecked, so clicking an already
        // checked box never clears it.
        switch (v.getId()) {
            // 两种支付方式只能选一种
            case R.id.cb_pay_weixin:
                weixinCheck.setChecked(true);
                alipayCheck.setChecked(false);
                break;
            case R.id.cb_pay_alipay:
                alipayCheck.setChecked(true);
                weixinCheck.setChecked(false);
                break;
            case R.id.btn_pay:
                payOrder();
                break;
        }
    }

    /**
     * 先把订单的支付方式改为所选的一种，成功后 GenerateOrderPayCallback 开始支付
     */
    private void payOrder() {
        JSONObject body = new JSONObject();
        try {
            // Any state other than WeChat checked, including neither box checked, sends
            // PAY_ID_ALIPAY.
            body.put("pay_id", weixinCheck.isChecked() ? PAY_ID_WEIXIN : PAY_ID_ALIPAY);
        } catch (JSONException e) {
            // put with a literal key and an int throws only for a null key, so this branch is not
            // reached here.
            e.printStackTrace();
        }
        showLoadingDialog();
        ApiClient.executeRequest(Request.Method.PUT, null, false, ApiUrls.getOrderUrl(settlementData.order_id), this,
                BaseModel.class, null, body, null, null, null, null, new GenerateOrderPayCallback(this), null, null, null);
    }

    /**
     * 支付宝支付：PayTask 会阻塞，放在线程里执行，结果交给 handler
     */
    void payWithAlipay(Settlement.Data data) {
        // Values are quoted and joined with &, and the order number doubles as the subject. For
        // example, order_sn A1 and amount 9.90 give
        // out_trade_no="A1"&subject="A1"&total_fee="9.90".
        String payInfo = "out_trade_no=\"" + data.order_sn + "\"&subject=\"" + data.order_sn
                + "\"&total_fee=\"" + data.order_amount + "\"";
        new Thread(new AlipayPayTask(this, payInfo, data)).start();
    }

    /**
     * 微信支付：先统一下单拿到 prepay_id，再调起微信
     */
    class WeixinPayTask extends AsyncTask<Settlement.Data, Void, PayReq> {
        private Settlement.Data data;

        @Override
        protected PayReq doInBackground(Settlement.Data... params) {
            // Kept in a field because onPostExecute, which runs on the main thread, needs the
            // order number.
            data = params[0];
            // The prepay order comes from WeChat's merchant server, a billing service this build
            // doesn't reach, so no payment request is made and the failure shows.
            return null;
        }

        /**
         * 保存订单号，微信的支付结果回来时按它上报
         */
        @Override
        protected void onPostExecute(PayReq req) {
            // A null request posts what 2 with the failure text to handler and sends nothing to
            // WeChat.
            if (req == null) {
                handler.obtainMessage(2, "微信下单失败").sendToTarget();
                return;
            }
            // Saved before sendReq so that the order number is already in the session when the
            // WeChat result comes back.
            UserSession.saveWxPayOrder(data.order_sn);
            wxApi.sendReq(req);
        }
    }
}
