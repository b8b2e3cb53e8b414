// Stands in for Umeng social's SocializeConfig (not served): keeps the sign-in handlers by request
// code, the Sina callback URL and the platforms offered.
package com.umeng.socialize.controller;

import android.util.SparseArray;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private static final SocializeConfig config = new SocializeConfig();

    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<UMSsoHandler>();
    private String sinaCallbackUrl;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

    public static SocializeConfig getSocializeConfig() {
        return config;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    public void setSinaCallbackUrl(String url) {
        sinaCallbackUrl = url;
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
    }

    public SHARE_MEDIA[] getPlatforms() {
        return platforms;
    }
}
