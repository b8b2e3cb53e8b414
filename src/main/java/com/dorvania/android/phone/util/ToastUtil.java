/*
 * Shows centred long toasts through the application context while suppressing repeats. The same
 * text is ignored if it was last shown less than 2000 ms ago, and a different text is shown at
 * once.
 */
package com.dorvania.android.phone.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.dorvania.android.phone.app.DorvaNia;

public class ToastUtil {
    private ToastUtil() {
    }

    private static String lastMessage = null;
    private static long lastShowTime = 0;

    public static void show(String text) {
        long now = System.currentTimeMillis();
        // Empty text still updates lastMessage and lastShowTime, so it restarts the duplicate
        // window without showing anything.
        if (lastMessage == null || !lastMessage.equals(text) || (now - lastShowTime) >= 2000) {
            lastMessage = text;
            lastShowTime = now;
            if (!TextUtils.isEmpty(text)) {
                Toast toast = Toast.makeText(DorvaNia.appContext, text, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    public static void show(int strResID) {
        show(DorvaNia.appContext.getString(strResID));
    }
}
