/*
 * Receives the social SDK's authorization callbacks for a platform. On success it reads the
 * platform user id from the result bundle and asks the shared social service for the user's
 * profile. UserInfoListener continues the login and calls back into the ShareManager held here.
 */
package com.dorvania.android.phone.app;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class AuthListener implements SocializeListeners.UMAuthListener {

    final ShareManager manager;

    AuthListener(ShareManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        // 开始授权
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        // 授权错误
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        // 授权完成，获取用户信息

        final String uid = value.getString("uid"); // 厂商的用户id
        // The uid is passed along because Sina and QQ use it as the login id, while Weixin uses
        // the profile's unionid instead.
        manager.socialService.getPlatformInfo(ShareManager.activity, platform, new UserInfoListener(this,
                platform, uid));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

}
