/*
 * Button handler for the reset notice: it clears the loading dialog that ForgetPwdResultCallback
 * left showing, then closes the password-reset screen.
 */
package com.dorvania.android.phone.ui;

import android.content.DialogInterface;

/**
 * 提示对话框监听
 */
class ForgetPwdDialogListener implements DialogInterface.OnClickListener {
    final ForgetPwdResultCallback callback;

    ForgetPwdDialogListener(ForgetPwdResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.hideLoadingDialog();
        callback.activity.finish();
    }
}
