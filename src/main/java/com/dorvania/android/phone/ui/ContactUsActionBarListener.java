/*
 * Routes the contact page's action bar clicks to navigation on ContactUsActivity; title and second
 * right clicks are ignored.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.view.View;

import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.view.UActionBar;

/**
 * Action bar listener for the contact page: the left icon goes back, the right icon goes home.
 */
class ContactUsActionBarListener implements UActionBar.ActionBarClickListener {

    final ContactUsActivity activity;

    ContactUsActionBarListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onSecondRightClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
        // Opens TestMaterialActivity and then finishes this page, so pressing back from there does
        // not return to it.
        activity.startActivity(new Intent(activity, TestMaterialActivity.class));
        activity.finish();
    }
}
