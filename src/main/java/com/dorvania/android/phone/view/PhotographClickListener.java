/*
 * Photograph button handler: it dismisses the image-source dialog, then reports source 1 to its
 * listener when one is set.
 */
package com.dorvania.android.phone.view;

import android.view.View;

class PhotographClickListener implements View.OnClickListener {
    final ImageSourceDialog dialog;

    PhotographClickListener(ImageSourceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onSourceSelected(1);
        }
    }
}
