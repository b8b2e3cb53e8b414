// Part of the region picker dialog stand-in: a new province shows its cities, a new city its
// districts.
package com.a.a.a;

import android.widget.NumberPicker;

class WheelChangeListener implements NumberPicker.OnValueChangeListener {
    final b_2 dialog;

    WheelChangeListener(b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPicker wheel, int oldValue, int newValue) {
        if (wheel == dialog.provinceWheel) {
            dialog.showCities();
        } else {
            dialog.showDistricts();
        }
    }
}
