/*
 * Forwards the change-password screen's save button to ChangePwdActivity; the primary button and
 * the second, third and fourth right buttons do nothing.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.view.ActionBarMaterial;

/**
 * Only the first right button (save) acts; it validates and sends the change.
 */
class ChangePwdActionListener implements ActionBarMaterial.OnActionBarClickListener {
    private final ChangePwdActivity activity;

    ChangePwdActionListener(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick(View view) {

    }

    @Override
    public void onSecondRightClick(View view) {

    }

    @Override
    public void onFirstRightClick(View view) {
        // All checking and sending happen in the activity, so this listener holds no state of its
        // own.
        activity.submitPasswordChange();
    }

    @Override
    public void onThirdRightClick(View view) {

    }

    @Override
    public void onFourthRightClick(View view) {

    }
}
