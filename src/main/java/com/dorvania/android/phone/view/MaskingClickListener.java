/*
 * Dismisses the masking popup when its content is clicked, which then runs the popup's own dismiss
 * handling.
 */
package com.dorvania.android.phone.view;

import android.view.View;

class MaskingClickListener implements View.OnClickListener {
    final MaskingPopupWindow popup;

    MaskingClickListener(MaskingPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
