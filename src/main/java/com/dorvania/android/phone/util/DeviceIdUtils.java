/*
 * Returns a device identifier. It uses ANDROID_ID when the system provides one. Otherwise it uses
 * a random UUID, generated on the first such call and stored in a private preferences file so
 * later calls return the same value.
 */
package com.dorvania.android.phone.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：ANDROID_ID，取不到时用首次生成并保存的 UUID
 */
public class DeviceIdUtils {

    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID both fall through to the stored UUID.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("file_device", Context.MODE_PRIVATE);
        id = prefs.getString("key_device_id", null);
        // Generated only once; commit() stores it synchronously so that the next call reads the
        // same UUID.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("key_device_id", id).commit();
        }
        return id;
    }
}
