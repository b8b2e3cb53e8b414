/*
 * Cancel handler for the picture-choice dialog; it only dismisses and never calls the caller's
 * click listener.
 */
package com.dorvania.android.phone.view;

import android.view.View;

class ChoosePicCancelListener implements View.OnClickListener {
    final ChoosePicDialog dialog;

    ChoosePicCancelListener(ChoosePicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
