/*
 * Sign-in callback for TestMaterialActivity. On success it toasts the points gained and reloads
 * the drawer header. On failure it toasts the server's message.
 */
package com.dorvania.android.phone.ui.material.activity;

import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

/**
 * Daily sign-in from the drawer header: the server answers the account with the points added.
 */
class AccountInfoCallback extends SimpleRequestCallback<UserInfo> {
    final TestMaterialActivity activity;

    AccountInfoCallback(TestMaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(UserInfo userInfo) {
        // The points come from DorvaNia.userInfo, not from the userInfo argument, so the global
        // profile must be set when this runs.
        ToastUtil.show("签到成功，积分+" + DorvaNia.userInfo.data.sign_integral);
        activity.updateNaviHeader(false);
    }

    @Override
    public void handleFailure(int statusCode, int errorCode, String message) {
        ToastUtil.show(message);
    }
}
