/*
 * Confirms a finished order. The show type from the intent picks the title and the message: 2
 * means cash on delivery, and any other value is treated as paid online.
 */
package com.dorvania.android.phone.ui;

import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.ActionBarMaterial;

/**
 * 下单成功：show type 1 为在线支付成功，2 为货到付款下单成功
 */
public class PaySuccessActivity extends BaseActivity {
    public static final String EXTRA_SHOW_TYPE = "extra_show_type";

    private int showType;

    @Override
    protected void readIntentArgs() {
        // A missing extra reads as 1, so a caller that passes nothing gets the paid-online text.
        showType = getIntent().getIntExtra(EXTRA_SHOW_TYPE, 1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initViews() {
        ActionBarMaterial actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(showType == 2 ? "下单成功" : "支付成功");
        adjustStatusBarHeight();
        ((TextView) findViewById(R.id.tv_pay_result)).setText(showType == 2
                ? "下单成功，请在收货时付款" : "支付成功，我们会尽快为您发货");
    }

    @Override
    protected void initListeners() {
    }
}
