// Stands in for Umeng analytics' MobclickAgent (not served): records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    /**
     * Every method here is empty, while Umeng's agent records and uploads these events.
     */
    public static void onEvent(Context context, String event) {}

    public static void onEvent(Context context, String event, Map<String, String> values) {}

    public static void onResume(Context context) {}

    public static void onPause(Context context) {}

    public static void onPageStart(String page) {}

    public static void onPageEnd(String page) {}

    public static void openActivityDurationTrack(boolean track) {}

    public static void setCatchUncaughtExceptions(boolean enabled) {}
}
