/*
 * Handler for the 女 button: it dismisses the sex dialog, then reports code 2 to the listener when
 * one is set.
 */
package com.dorvania.android.phone.view;

import android.view.View;

class GirlClickListener implements View.OnClickListener {
    final ChangeSexDialog dialog;

    GirlClickListener(ChangeSexDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onSexSelected(2);
        }
    }
}
