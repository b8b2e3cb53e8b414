/*
 * Wraps the social SDK for third-party login and sharing, bound to one activity at a time. Login
 * runs through authorize, AuthListener, UserInfoListener, thirdLogin and VerifyCallback. An
 * unbound account (code 1001) goes through BindCallback and back to loginOauth, and a verified
 * token leads to UserInfoCallback, which finishes the activity. The activity is a static field
 * that the helper classes read directly, so getInstance must be called with the current activity
 * before any other method. Both share methods set content on the shared service, post it and
 * report through one ShareResultListener.
 */
package com.dorvania.android.phone.app;

import android.content.Intent;
import android.text.TextUtils;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Oauth2Verify;
import com.dorvania.android.phone.model.ThirdLogin;
import com.dorvania.android.phone.net2.ApiUrls;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareManager {

    /**
     * Callback contract for third-party login outcomes by ShareType: success with the login data,
     * an error with a code, sub-code and message, and an unbind for a given SHARE_MEDIA.
     */
    public static interface ThirdLoginListener {

        public void onLoginSuccess(ShareType type, ThirdLogin data);

        public void onError(ShareType type, int code, int sub, String message);

        public void onUnbind(SHARE_MEDIA media);
    }

    private static ShareManager instance;

    /**
     * Static so the listener and callback classes can reach the current activity without holding a
     * reference. It is replaced whenever getInstance receives a different activity.
     */
    static BaseActivity activity;

    /**
     * Social SDK service. Share content is set on it before each post, and the listeners use it
     * for profile lookups.
     */
    UMSocialService socialService;

    /**
     * Two Weixin handlers built with the same credentials, the second switched to circle mode.
     * wxHandler is also used to check whether the Weixin client is installed.
     */
    UMWXHandler wxHandler, circleWxHandler;

    private SocializeListeners.SnsPostListener shareListener;

    private ShareManager() {
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        setupShare();
    }

    /**
     * A new instance, with every handler registered again, is created only when the activity
     * differs from the stored one. Example: two calls with activity A return one instance, and a
     * call with B then replaces both the static activity and the instance.
     */
    public static ShareManager getInstance(BaseActivity activity) {
        if (ShareManager.activity != activity) {
            ShareManager.activity = activity;
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * Registers the QQ handler and both Weixin handlers, sets up Sina single sign-on and its
     * callback, and limits share platforms to Weixin, Weixin circle and Sina. It relies on the
     * static activity, which getInstance sets before construction.
     */
    private void setupShare() {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        new UMQQSsoHandler(activity, appId, appKey).addToSocialSDK();

        String appId2 = "YOUR_WEIXIN_APP_ID";
        String appKey2 = "YOUR_WEIXIN_APP_SECRET";
        wxHandler = new UMWXHandler(activity, appId2, appKey2);
        wxHandler.addToSocialSDK();
        circleWxHandler = new UMWXHandler(activity, appId2, appKey2);
        circleWxHandler.setToCircle(true);
        circleWxHandler.addToSocialSDK();

        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        socialService.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com/sina2/callback");
        socialService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA);

        shareListener = new ShareResultListener(this);
    }

    public void removeOauth(SHARE_MEDIA media) {
        socialService.deleteOauth(activity, media, new DeleteOauthListener(this));
    }

    public void authorize(SHARE_MEDIA media) {
        // Weixin authorization needs the client app, so a missing client only shows a toast. Other
        // platforms go straight to the SDK's OAuth flow.
        if (media == SHARE_MEDIA.WEIXIN && !wxHandler.isClientInstalled()) {
            ToastUtil.show(R.string.wx_not_install);
        } else {
            socialService.doOauthVerify(activity, media, new AuthListener(this));
        }
    }

    /**
     * Must be forwarded from the activity's onActivityResult so the single sign-on handler
     * registered for that request code can complete authorization. Request codes with no handler
     * are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Called by UserInfoListener with the platform id. It shows the loading dialog, which
     * VerifyCallback hides on either outcome, then asks the server to log in with the third-party
     * identity.
     */
    final void thirdLogin(ShareType type, String id, String nickname, String gender) {
        activity.showLoadingDialog();
        VerifyCallback callback = new VerifyCallback(type, id, nickname, gender);
        ApiClient.loginOauth(activity, type.value, id, nickname, gender, callback);
    }

    /**
     * An empty or null image URL falls back to the launch image URL, so the share always carries
     * an image.
     */
    public void shareContent(SHARE_MEDIA media, String content, String imageUrl) {
        socialService.setShareContent(content);
        if (TextUtils.isEmpty(imageUrl)) {
            socialService.setShareMedia(new UMImage(activity, ApiUrls.getLaunchImageUrl()));
        } else {
            socialService.setShareMedia(new UMImage(activity, imageUrl));
        }

        socialService.postShare(activity, media, shareListener);
    }

    /**
     * Builds a Weixin chat content and a circle content from the same arguments and sets both on
     * the service, so the media argument decides which one is posted. An empty title falls back to
     * the content text, and an empty image falls back to the launch image.
     */
    public void shareWeixin(SHARE_MEDIA media, String title, String content, String link,
            String image) {
        if (wxHandler.isClientInstalled() == false) {
            ToastUtil.show(R.string.wx_not_install);
            return;
        } else {
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setShareContent(content);
            if (TextUtils.isEmpty(title)) {
                weixinContent.setTitle(content);
            } else {
                weixinContent.setTitle(title);
            }
            weixinContent.setTargetUrl(link);
            if (TextUtils.isEmpty(image)) {
                weixinContent.setShareImage(new UMImage(activity, ApiUrls.getLaunchImageUrl()));
            } else {
                weixinContent.setShareImage(new UMImage(activity, image));
            }
            socialService.setShareMedia(weixinContent);

            CircleShareContent circleContent = new CircleShareContent();
            circleContent.setShareContent(content);
            if (TextUtils.isEmpty(image)) {
                circleContent.setShareImage(new UMImage(activity, ApiUrls.getLaunchImageUrl()));
            } else {
                circleContent.setShareImage(new UMImage(activity, image));
            }
            circleContent.setTargetUrl(link);
            if (TextUtils.isEmpty(title)) {
                circleContent.setTitle(content);
            } else {
                circleContent.setTitle(title);
            }
            socialService.setShareMedia(circleContent);

            socialService.postShare(activity, media, shareListener);
        }
    }

    /**
     * Keeps the third-party identity across the login round trips, so the bind path can repeat
     * loginOauth with the same values.
     */
    class VerifyCallback extends SimpleRequestCallback<Oauth2Verify> {

        ShareType platform;
        String openId, nickname, gender;

        public VerifyCallback(ShareType platform, String openId, String nickname, String gender) {
            super();
            this.platform = platform;
            this.openId = openId;
            this.nickname = nickname;
            this.gender = gender;
        }

        @Override
        public void onSuccess(Oauth2Verify data) {
            activity.hideLoadingDialog();
            // Only the Bearer token type continues the login. Any other type stops here with the
            // dialog already hidden.
            if ("Bearer".equals(data.data.token_type)) {
                UserSession.saveOauthToken(data.data);
                LogUtils.debug("验证通过");
                // UserInfoCallback completes the login and finishes the activity.
                ApiClient.fetchUserInfo(this, new UserInfoCallback(this));
            }
        }

        @Override
        public void handleFailure(int error, int code, String errMsg) {
            activity.hideLoadingDialog();
            // 1001: the third-party account is not bound yet
            if (code == 1001) {
                // BindCallback retries loginOauth with this same callback, so a successful bind
                // brings the flow back to onSuccess or handleFailure here.
                ApiClient.bindOpenId(activity, platform.value, openId, nickname, new BindCallback(
                        this));
            } else {
                ToastUtil.show(errMsg);
            }
        }
    }

}
