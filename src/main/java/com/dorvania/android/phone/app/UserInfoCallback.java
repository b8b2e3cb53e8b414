/*
 * Final step of third-party login, reached after the token is saved. It stores the profile
 * globally and saves the user's rank. It registers the user id as the push alias and adds a login
 * tag, then returns result code 2000 and closes the activity bound in ShareManager.
 */
package com.dorvania.android.phone.app;

import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

class UserInfoCallback extends SimpleRequestCallback<UserInfo> {

    final ShareManager.VerifyCallback callback;

    UserInfoCallback(ShareManager.VerifyCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserInfo data) {
        ShareManager.activity.hideLoadingDialog();
        DorvaNia.userInfo = data;
        UserSession.saveUserRank(data.data.rank);
        PushManager.getInstance(ShareManager.activity).addAlias(data.data.user_id);// 添加推送的alias
        ToastUtil.show("登录成功");
        PushManager.getInstance(ShareManager.activity).addTags("login");
        ShareManager.activity.setResult(2000);// 登录成功
        ShareManager.activity.finish();
    }

    @Override
    public void handleFailure(int status, int code, String message) {
        ToastUtil.show(message);
    }

}
