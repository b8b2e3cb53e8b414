// Stands in for Umeng social's UMServiceFactory (not served).
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new SocialService(descriptor);
    }
}
