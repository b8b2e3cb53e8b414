package com.dorvania.android.phone.view;

import android.view.View;

/**
 * Handler for the 男 button: it dismisses the sex dialog, then reports code 1 to the listener when
 * one is set.
 */
class ManClickListener implements View.OnClickListener {
    final ChangeSexDialog dialog;

    ManClickListener(ChangeSexDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onSexSelected(1);
        }
    }
}
