/*
 * Starts a share request for a given type and content id. It shows the activity's loading dialog
 * and passes a ShareCallback to ApiClient.fetchShare. lastClickTime and shown are static state
 * that the callback reads to decide whether to open the popup; recordTime and toggleFlag set them.
 */
package com.dorvania.android.phone.util;

import android.graphics.Rect;

import com.dorvania.android.phone.ui.BaseActivity;

import java.util.Calendar;

public class ShareDialogHelper {
    /**
     * Set only by recordTime; the callback needs 700 ms after it before a popup may open.
     */
    static long lastClickTime = 0;

    /**
     * While true, the callback opens no popup.
     */
    static boolean shown = false;


    /**
     * @param activity 分享请求发送前所在的Activity
     * @param option   分享类型
     * @param contentId 分享对象Id
     */
    public static void requestShare(final BaseActivity activity, int option, String contentId) {
        activity.showLoadingDialog();

        // The option is sent as its decimal string.
        ApiClient.fetchShare(activity, option + "", contentId, new ShareCallback(activity));
    }


    /**
     * 获取状态栏高度
     */
    static int getStatusBarHeight(BaseActivity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the window's visible frame is used as the status bar height.
        int statusBarHeight = frame.top;
        LogUtils.debug("状态栏高度" + statusBarHeight);
        return statusBarHeight;

    }

    public static void toggleFlag() {
        // This flips rather than sets the flag, so callers must pair each call to keep it in step.
        shown = !shown;
    }

    public static void recordTime() {
        lastClickTime = Calendar.getInstance().getTimeInMillis();

    }
}
