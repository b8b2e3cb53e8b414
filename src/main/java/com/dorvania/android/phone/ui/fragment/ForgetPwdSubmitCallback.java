/*
 * Handles the reply to the password-reset submission. Success shows a one-button notice whose text
 * comes from a string resource; failure only hides the loading dialog.
 */
package com.dorvania.android.phone.ui.fragment;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.view.DialogUtil;

class ForgetPwdSubmitCallback extends SimpleRequestCallback<BaseModel> {

    final ForgetPwdFragment fragment;

    ForgetPwdSubmitCallback(ForgetPwdFragment context) {
        this.fragment = context;
    }

    @Override
    public void handleSuccess(BaseModel response) {
        String message = fragment.getResources().getString(R.string.hint_rest_pwd_by_mobile);
        // The loading dialog stays up here. ResetDialogClickListener hides it and finishes the
        // activity once the button is pressed.
        DialogUtil.showOneButtonDialog(fragment.activity, "提示", message, new ResetDialogClickListener(this));
    }

    @Override
    public void handleFailure(int code, int errorCode, String error) {
        fragment.activity.hideLoadingDialog();
    }
}
