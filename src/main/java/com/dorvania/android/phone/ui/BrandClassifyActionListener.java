/*
 * Action bar click handler for BrandClassifyActivity. Only a click on the first right icon acts,
 * opening FilterBrandListActivity through the ActivityJumper singleton; every other click method
 * has an empty body.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.view.ActionBarMaterial;

class BrandClassifyActionListener implements ActionBarMaterial.OnActionBarClickListener {

    final BrandClassifyActivity activity;

    BrandClassifyActionListener(BrandClassifyActivity activity) {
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
        // Unlike AddressSelectActionListener, no request code is passed here.
        ActivityJumper.getInstance().openActivity(activity, FilterBrandListActivity.class);
    }

    @Override
    public void onThirdRightClick(View v) {

    }

    @Override
    public void onFourthRightClick(View v) {

    }
}
