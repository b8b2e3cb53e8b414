/*
 * Handles the verification-code request: success restarts the countdown and confirms with a toast,
 * while failure re-enables the send-code view.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ToastUtil;

/**
 * 获取验证码回调
 */
class ForgetPwdSendCodeCallback extends SimpleRequestCallback<BaseModel> {
    final ForgetPwdActivity activity;

    ForgetPwdSendCodeCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel response) {
        activity.hideLoadingDialog();
        activity.resetCountdown();

        ToastUtil.show("获取验证码成功");
    }

    @Override
    public void handleFailure(int statusCode, int status, String message) {
        activity.hideLoadingDialog();
        // Re-enabling the view lets the user request a code again, because this path starts no
        // countdown.
        activity.sendCodeView.setEnabled(true);
        LogUtils.debug("获取验证码失败 ");
    }
}
