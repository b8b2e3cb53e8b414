/*
 * Handles the reply to binding a third-party id to an account. After a successful bind it repeats
 * the OAuth login with the identity kept in the VerifyCallback, so that callback receives the
 * verify result again. On failure it only shows the server's message.
 */
package com.dorvania.android.phone.app;

import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.ToastUtil;

class BindCallback extends SimpleRequestCallback<BaseModel> {

    final ShareManager.VerifyCallback callback;

    BindCallback(ShareManager.VerifyCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseModel data) {
        ApiClient.loginOauth(ShareManager.activity, callback.platform.value, callback.openId, callback.nickname,
                callback.gender, callback);
    }

    @Override
    public void handleFailure(int httpStatus, int apiErrorCode, String apiErrorMessage) {
        ToastUtil.show(apiErrorMessage);
    }
}
