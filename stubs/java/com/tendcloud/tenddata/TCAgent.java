// Stands in for TalkingData's TCAgent (not served): records nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class TCAgent {
    /**
     * Every method here is empty, so nothing is recorded or sent, unlike TalkingData's agent.
     */
    public static void init(Context context) {}

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    public static void setReportUncaughtExceptions(boolean enabled) {}

    public static void onEvent(Context context, String event) {}

    public static void onEvent(Context context, String event, String label) {}

    public static void onEvent(Context context, String event, String label, Map params) {}
}
