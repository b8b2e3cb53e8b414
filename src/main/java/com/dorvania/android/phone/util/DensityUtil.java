/*
 * Converts dp and sp to pixels using the context's display metrics. The dp2px, dip2px, dipToPx and
 * a variants all delegate to dpToPx.
 */
package com.dorvania.android.phone.util;

import android.content.Context;

/**
 * dp/sp 与像素的换算
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 1dp at density 1.5 gives 1.5 + 0.5 = 2.0, which becomes 2px.
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int a(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }
}
