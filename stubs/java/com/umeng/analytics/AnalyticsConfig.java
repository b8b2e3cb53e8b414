// Stands in for Umeng analytics' AnalyticsConfig (not served): the channel is the build flavor.
package com.umeng.analytics;

import android.content.Context;

import com.dorvania.android.phone.BuildConfig;

public class AnalyticsConfig {
    public static String getChannel(Context context) {
        // Umeng reads the channel from the UMENG_CHANNEL manifest meta-data instead.
        return BuildConfig.flavor;
    }

    public static void enableEncrypt(boolean enabled) {}
}
