/*
 * Shows Snackbars of long or short length, optionally with one action or a coloured message. After
 * each show it bumps a static counter shared by all show methods, which calls System.gc every
 * GC_THRESHOLD shows.
 */
package com.dorvania.android.phone.util;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.dorvania.android.phone.R;

public class SnackbarUtils {

    private static int gcCounter = 0;
    private static int GC_THRESHOLD = 5;

    public static void showSnackbar(View view, String content) {
        Snackbar.make(view, content, Snackbar.LENGTH_LONG).show();
        maybeRunGc();
    }

    public static void showShortSnackbar(View view, String content) {
        Snackbar.make(view, content, Snackbar.LENGTH_SHORT).show();
        maybeRunGc();
    }

    public static void showSnackbarWithAction(View view, String content, String actionString, View.OnClickListener action) {
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_SHORT);
        snackbar.setAction(actionString, action);
        snackbar.show();
        maybeRunGc();
    }

    public static void showSnackbarWithColor(View view, String content, int color) {
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_SHORT);
        setSnackbarTextColor(snackbar, color);
        snackbar.show();
        maybeRunGc();
    }

    /**
     * Finds the message view by the id snackbar_text inside the Snackbar's view and casts it to
     * TextView before colouring it.
     */
    public static void setSnackbarTextColor(Snackbar snackbar, int color) {
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text))
                .setTextColor(color);
    }

    private static void maybeRunGc() {
        gcCounter++;
        // With GC_THRESHOLD 5, the fifth, tenth and every later fifth show runs System.gc and
        // resets the count to 0.
        if (gcCounter >= GC_THRESHOLD) {
            System.gc();
            gcCounter = 0;
        }
    }
}
