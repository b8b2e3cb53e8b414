/*
 * Receives the platform profile that AuthListener requested and turns it into a thirdLogin call
 * with a platform-specific id, nickname and gender. Weixin uses the profile's unionid and sex.
 * Sina and QQ use the uid from the authorization bundle and screen_name, with an empty gender. A
 * non-200 status, a null map or an empty id ends in a retry toast.
 */
package com.dorvania.android.phone.app;

import android.text.TextUtils;

import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

// 获取用户信息
class UserInfoListener implements SocializeListeners.UMDataListener {

    final AuthListener authListener;
    final SHARE_MEDIA media;
    final String uid;

    UserInfoListener(AuthListener authListener, SHARE_MEDIA media, String uid) {
        super();
        this.authListener = authListener;
        this.media = media;
        this.uid = uid;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            // Weixin identifies the user by unionid, not by the uid from the authorization bundle.
            if (SHARE_MEDIA.WEIXIN == media) {
                if (!TextUtils.isEmpty(info.get("unionid").toString())) {
                    String union = info.get("unionid").toString();
                    String nickname = info.get("nickname").toString();
                    String gender = info.get("sex").toString();
                    authListener.manager.thirdLogin(ShareType.WEIXIN, union,
                            nickname, gender);
                } else {
                    ToastUtil.show("获取信息失败请重试");
                }

            } else if (SHARE_MEDIA.SINA == media) {
                if (!TextUtils.isEmpty(uid)) {
                    String nickname = info.get("screen_name").toString();
                    authListener.manager.thirdLogin(ShareType.SINA, uid, nickname, "");
                } else {
                    ToastUtil.show("获取信息失败请重试");
                }
            } else if (SHARE_MEDIA.QQ == media) {
                if (!TextUtils.isEmpty(uid)) {
                    String nickname = info.get("screen_name").toString();
                    authListener.manager.thirdLogin(ShareType.QQ, uid, nickname, "");
                } else {
                    ToastUtil.show("获取信息失败请重试");
                }
            }

        } else {
            ToastUtil.show("获取信息失败请重试");
        }

    }
}
