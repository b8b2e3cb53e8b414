/*
 * Handles the brand filter screen's action bar; only the first right button acts, and the primary,
 * second, third and fourth right clicks do nothing.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.view.ActionBarMaterial;

/**
 * 品牌筛选的标题栏: the close icon on the right leaves without a result.
 */
class BrandFilterClickListener implements ActionBarMaterial.OnActionBarClickListener {
    final BrandFilterActivity activity;

    BrandFilterClickListener(BrandFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick(View v) {
    }

    @Override
    public void onFirstRightClick(View v) {
        // Closes BrandFilterActivity directly; no selection state is read or changed here.
        activity.finish();
    }

    @Override
    public void onSecondRightClick(View v) {
    }

    @Override
    public void onThirdRightClick(View v) {
    }

    @Override
    public void onFourthRightClick(View v) {
    }
}
