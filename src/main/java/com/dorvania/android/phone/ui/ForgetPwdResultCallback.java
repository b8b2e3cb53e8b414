/*
 * Handles the password-reset request result. On success the loading dialog stays up and a
 * one-button notice is shown; pressing that button runs ForgetPwdDialogListener, which hides the
 * loading dialog and finishes the screen. On failure only the loading dialog is hidden.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.view.DialogUtil;

/**
 * 结果回调
 */
class ForgetPwdResultCallback extends SimpleRequestCallback<BaseModel> {
    final ForgetPwdActivity activity;

    ForgetPwdResultCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel response) {
        String message = activity.getResources().getString(R.string.hint_rest_pwd_by_mobile);
        DialogUtil.showOneButtonDialog(activity, "提示", message, new ForgetPwdDialogListener(this));
    }

    @Override
    public void handleFailure(int statusCode, int status, String message) {
        activity.hideLoadingDialog();
    }
}
