/*
 * Listens for check-state changes of a SmoothCheckBox on the add-address screen. The callback is
 * empty, so a change has no effect here.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.util.SmoothCheckBox;

class CheckBoxChangeListener implements SmoothCheckBox.CheckedChangeListener {
    private final AddAddressActivity activity;

    CheckBoxChangeListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

    }
}
