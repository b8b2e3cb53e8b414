// Stands in for Umeng social's DeviceConfig (not served): the device id is the ANDROID_ID, or an
// id derived from the package name where the device has none.
package com.umeng.socialize.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceConfig {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString();
        }
        return id;
    }
}
