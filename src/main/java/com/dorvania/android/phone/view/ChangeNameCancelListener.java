/*
 * Cancel handler for the name dialog: it only dismisses, so no name reaches the listener.
 */
package com.dorvania.android.phone.view;

import android.view.View;

class ChangeNameCancelListener implements View.OnClickListener {
    private final ChangeNameDialog dialog;

    ChangeNameCancelListener(ChangeNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
