/*
 * Decides whether this app's process runs in the background by scanning ActivityManager's running
 * processes for the one named like the package and checking its importance.
 */
package com.dorvania.android.phone.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtils {

	public static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> dump = am.getRunningAppProcesses();// 获取正在运行的进程列表
		for (ActivityManager.RunningAppProcessInfo appProcess : dump) {
			// The first matching process decides: only IMPORTANCE_BACKGROUND counts as background,
			// and any other importance counts as foreground.
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					LogUtils.debug("后台", appProcess.processName);
					return true;
				} else {
					LogUtils.debug("前台:" + appProcess.processName);
					return false;
				}
			}
		}
		return false;
	}
}
