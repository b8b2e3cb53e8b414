/*
 * Dismisses the image-source dialog on tap; unlike the other two buttons, it reports no selection
 * to the listener.
 */
package com.dorvania.android.phone.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ImageSourceDialog dialog;

    CancelClickListener(ImageSourceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
        }
    }
}
