// Stands in for Umeng social's UMQQSsoHandler (not served): registers itself with the service.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.controller.SocializeConfig;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        // The appId and appKey are ignored here.
        super(QQ_REQUEST_CODE);
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }
}
