/*
 * Flips the activity's defaultCheckBox to the opposite of its current state on every click,
 * passing true as the second setChecked argument in both cases.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {

    private final AddAddressActivity activity;

    CheckBoxClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.defaultCheckBox.isChecked())
            activity.defaultCheckBox.setChecked(false, true);
        else
            activity.defaultCheckBox.setChecked(true, true);
    }
}
