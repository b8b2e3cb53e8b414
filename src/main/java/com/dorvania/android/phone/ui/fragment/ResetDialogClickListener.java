/*
 * Ends the forgot-password flow when the success notice's button is pressed.
 */
package com.dorvania.android.phone.ui.fragment;

import android.content.DialogInterface;

class ResetDialogClickListener implements DialogInterface.OnClickListener {

    final ForgetPwdSubmitCallback callback;

    ResetDialogClickListener(ForgetPwdSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The loading dialog was left up by the submit callback, so it is dismissed here before
        // the activity finishes.
        callback.fragment.activity.hideLoadingDialog();
        callback.fragment.activity.finish();
    }
}
