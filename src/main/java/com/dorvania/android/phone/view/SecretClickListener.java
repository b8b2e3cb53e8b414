package com.dorvania.android.phone.view;

import android.view.View;

/**
 * Handler for the 保密 button: it dismisses the sex dialog, then reports code 0 to the listener when
 * one is set.
 */
class SecretClickListener implements View.OnClickListener {
    final ChangeSexDialog dialog;

    SecretClickListener(ChangeSexDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onSexSelected(0);
        }
    }
}
