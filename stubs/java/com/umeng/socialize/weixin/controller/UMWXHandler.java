// Stands in for Umeng social's UMWXHandler (not served): tells whether the WeChat app is installed.
package com.umeng.socialize.weixin.controller;

import android.content.Context;
import android.content.pm.PackageManager;

public class UMWXHandler {
    static final String WEIXIN_PACKAGE = "com.tencent.mm";

    private final Context context;
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.context = context;
    }

    /**
     * This is empty, while Umeng's handler registers the app for WeChat sharing.
     */
    public void addToSocialSDK() {}

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public boolean isClientInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
