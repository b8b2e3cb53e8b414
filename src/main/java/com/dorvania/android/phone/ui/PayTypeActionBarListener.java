/*
 * Action bar listener for the pay type screen; only the first right button acts. It packs the
 * activity's pay id, delivery time code, time text and pay type text into an intent, returns that
 * intent as the result under PAY_TYPE_ON_DELIVERY, and finishes.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.view.View;

import com.dorvania.android.phone.view.ActionBarMaterial;

class PayTypeActionBarListener implements ActionBarMaterial.OnActionBarClickListener{

    final PayTypeActivity activity;

    PayTypeActionBarListener(PayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick(View v) {

    }

    @Override
    public void onSecondRightClick(View v) {

    }

    @Override
    public void onFirstRightClick(View v) {
        // This intent starts nothing; naming SettlementActivity here only builds the carrier for
        // extras returned through setResult.
        Intent intent = new Intent(activity, SettlementActivity.class);
        intent.putExtra("pay_id", activity.payType);
        intent.putExtra("bast_time", activity.deliverTimeCode);
        intent.putExtra("bast_time_text", activity.selectedTime);
        intent.putExtra("pay_type_text", activity.payTypeText);
        activity.setResult(SettlementActivity.PAY_TYPE_ON_DELIVERY, intent);
        activity.finish();
    }

    @Override
    public void onThirdRightClick(View v) {

    }

    @Override
    public void onFourthRightClick(View v) {

    }
}
