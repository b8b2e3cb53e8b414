package com.dorvania.android.phone.util;

import android.view.View;

/**
 * Click handler that toggles the check box, clears isDraw and resets tickProgress to 0, then
 * starts the animation that matches the new state.
 */
class CheckBoxClickListener implements View.OnClickListener{
    final SmoothCheckBox view;

    CheckBoxClickListener(SmoothCheckBox view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.toggle();
        view.isDraw = false;
        view.tickProgress = 0;
        // This reads the state after toggle, so a box that has just become checked plays the
        // checked animation.
        if (view.isChecked()) {
            view.startCheckedAnimation();
        } else {
            view.startUnCheckedAnimation();
        }
    }
}
