// Stands in for Umeng social's service (not served; sign-in and share services are not rebuilt):
// no authorization is ever granted, so sign-in reports a cancel and a share reports that nothing
// was shared, each through the listener the app passes.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

class SocialService implements UMSocialService {
    static final int OK = 200;
    /** The status of a call that the platform did not authorize. */
    static final int NOT_AUTHORIZED = 40000;

    private final SocializeEntity entity;
    private String shareContent;
    private UMediaObject shareMedia;

    SocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    @Override
    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /** Nothing is ever authorized, so no authorization remains afterwards. */
    @Override
    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        listener.onComplete(OK, entity);
    }

    @Override
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        // This is called synchronously with no sign-in screen, while Umeng's service opens the
        // platform's authorization.
        listener.onCancel(platform);
    }

    @Override
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        // The info is always null here, while Umeng's service returns the signed-in user's
        // profile.
        listener.onComplete(NOT_AUTHORIZED, null);
    }

    @Override
    public void setShareContent(String content) {
        shareContent = content;
    }

    @Override
    public void setShareMedia(UMediaObject media) {
        shareMedia = media;
    }

    @Override
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        // Nothing is sent, and the content and media set above are never read.
        listener.onComplete(platform, NOT_AUTHORIZED, entity);
    }
}
