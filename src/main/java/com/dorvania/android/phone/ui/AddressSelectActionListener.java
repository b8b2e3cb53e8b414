/*
 * Action bar click handler for AddressSelectActivity. Only the first right icon acts, opening
 * DeliveryAddressActivity with the request code RESULT_CODE_ADDRESS_EDIT so the activity's result
 * handling runs when it returns. The primary and other right-icon clicks do nothing.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.view.View;

import com.dorvania.android.phone.view.ActionBarMaterial;

class AddressSelectActionListener implements ActionBarMaterial.OnActionBarClickListener {

    final AddressSelectActivity activity;

    AddressSelectActionListener(AddressSelectActivity activity) {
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
        Intent intent = new Intent(activity, DeliveryAddressActivity.class);
        // AddressListCallback uses this same request code when it opens AddAddressActivity.
        activity.startActivityForResult(intent, AddressSelectActivity.RESULT_CODE_ADDRESS_EDIT);
    }

    @Override
    public void onThirdRightClick(View v) {

    }

    @Override
    public void onFourthRightClick(View v) {

    }
}
