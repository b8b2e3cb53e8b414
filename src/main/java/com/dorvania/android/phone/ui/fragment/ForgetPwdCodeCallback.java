/*
 * Handles the reply to a verification-code request for the forgot-password screen. On success it
 * hides the loading dialog, restarts the countdown and shows a toast. On failure it shows an error
 * text and sets an error state.
 */
package com.dorvania.android.phone.ui.fragment;

import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

/**
 * 校验码回调
 */
class ForgetPwdCodeCallback extends SimpleRequestCallback<BaseModel> {

    final ForgetPwdFragment fragment;

    ForgetPwdCodeCallback(ForgetPwdFragment context) {
        this.fragment = context;
    }

    @Override
    public void handleSuccess(BaseModel response) {
        fragment.activity.hideLoadingDialog();
        // The countdown restarts only after a successful send, so a failed request never starts
        // the resend timer.
        fragment.resetCountdown();
        ToastUtil.show("获取验证码成功");
    }

    @Override
    public void handleFailure(int code, int errorCode, String error) {
        fragment.activity.hideLoadingDialog();
        fragment.codeError.setText("获取验证码失败");
        fragment.setErrorState(2, true);
    }
}
