/*
 * Routes icon taps in the classify result action bar. The second right icon opens the cart and the
 * first right icon shows the sort popup; primary, third and fourth clicks do nothing.
 */
package com.dorvania.android.phone.ui.fragment;

import android.view.View;

import com.dorvania.android.phone.ui.CartListActivity;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.view.ActionBarMaterial;

class ClassifyActionBarListener implements ActionBarMaterial.OnActionBarClickListener {

    final ClassIfyResultFragment fragment;

    ClassifyActionBarListener(ClassIfyResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSecondRightClick(View v) {
        ActivityJumper.getInstance().start(fragment.activity, CartListActivity.class);
    }

    @Override
    public void onPrimaryClick(View v) {
    }

    @Override
    public void onFirstRightClick(View v) {
       // Right menu icon 0 is passed as the anchor, so the popup drops down from the icon that was
       // tapped.
       fragment.showSortPopup(fragment.actionBar.getRightMenuIcon(0));
    }

    @Override
    public void onThirdRightClick(View v) {
    }

    @Override
    public void onFourthRightClick(View v) {
    }
}
