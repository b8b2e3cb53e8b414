package com.dorvania.android.phone.view;

import android.view.View;

/**
 * Gallery button handler: it dismisses the image-source dialog, then reports source 2 to its
 * listener when one is set.
 */
class SelectPhotoClickListener implements View.OnClickListener {
    final ImageSourceDialog dialog;

    SelectPhotoClickListener(ImageSourceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onSourceSelected(2);
        }
    }
}
