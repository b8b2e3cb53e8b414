// Stands in for Umeng push's UmengRegistrar (not served): the device token PushAgent registered.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    /** Empty until push is enabled. */
    public static String getRegistrationId(Context context) {
        String token = PushAgent.getInstance(context).deviceToken;
        return token == null ? "" : token;
    }
}
