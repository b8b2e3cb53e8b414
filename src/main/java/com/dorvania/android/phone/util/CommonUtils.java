/*
 * Small app-wide helpers: version info from PackageManager, a connectivity check through the
 * global app context, clearing the login session, turning request failures into toasts, and
 * collapsing text next to a FoldView arrow. The version getters share getPackageInfo, and its null
 * result on lookup failure becomes a fallback value.
 */
package com.dorvania.android.phone.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.view.FoldView;

public class CommonUtils {

    private CommonUtils() {
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returned as a string; it falls back to "0" when the package lookup fails.
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) DorvaNia.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 清除本地登录状态
     */
    public static void logout(boolean showToast) {
        // Clears the session pieces first, then drops the cached userInfo, and only then shows the
        // optional toast.
        UserSession.markUserExited();
        UserSession.clearUserRank();
        UserSession.clearOauthToken();
        DorvaNia.userInfo = null;
        if (showToast) {
            ToastUtil.show("已退出登录");
        }
    }

    /**
     * 请求失败的提示：2011 网络错误，其余用服务端的 message
     */
    public static void handleRequestError(int error, int status, String message) {
        // A server message always wins. For example, error 2011 with an empty message gives the
        // network toast, and error 0 with status 500 and no message shows the status 500 in the
        // toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        } else if (error == 2011) {
            ToastUtil.show("网络连接失败，请检查网络");
        } else {
            ToastUtil.show("请求失败(" + status + ")");
        }
    }

    /**
     * 折叠状态下只显示 lines 行，并显示展开箭头
     */
    public static void setupFoldText(TextView textView, FoldView foldView, SpannableStringBuilder text, int lines) {
        textView.setMaxLines(lines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text);
        // The arrow is turned on whether or not the text actually exceeds the given line count.
        foldView.setShowArrow(true);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests only the basic package fields, which is all the version getters
            // read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
