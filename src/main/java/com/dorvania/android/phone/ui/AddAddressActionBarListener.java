/*
 * Routes action-bar clicks on the add-address screen. Only the first right-hand button acts: it
 * hides the contact suggestion list if it is showing, then asks the activity to save the address.
 * The other four callbacks do nothing.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.view.ActionBarMaterial;

class AddAddressActionBarListener implements ActionBarMaterial.OnActionBarClickListener  {
    private final AddAddressActivity activity;

    AddAddressActionBarListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick(View view) {
        
    }

    @Override
    public void onSecondRightClick(View v) {

    }

    @Override
    public void onFirstRightClick(View v) {
        if (activity.suggestList.getVisibility() == View.VISIBLE) activity.suggestList.setVisibility(View.GONE);
        activity.saveAddress();
    }

    @Override
    public void onThirdRightClick(View view) {

    }

    @Override
    public void onFourthRightClick(View view) {

    }
}
