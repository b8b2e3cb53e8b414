/*
 * Decides whether timestamped cache data is stale. As a side effect it raises a shared "request in
 * flight" flag, which only CacheUtils.saveStringWithTimestamp lowers again.
 */
package com.dorvania.android.phone.util;

import com.dorvania.android.phone.app.SharedPrefs;

/**
 * 缓存的过期判断。过期即去请求，直到 CacheUtils.saveStringWithTimestamp 存下新数据为止算作请求中
 */
public class CacheTimer {

    /**
     * Package-private so that CacheUtils can reset it.
     */
    static boolean requesting = false;

    private CacheTimer() {
    }

    public static boolean isExpired(String timeKey, long maxAge) {
        // A key never saved reads as 0, so its age is the whole current time and it always counts
        // as expired.
        long savedAt = SharedPrefs.getInstance().getLong(timeKey, 0);
        boolean expired = System.currentTimeMillis() - savedAt > maxAge;
        if (expired) {
            requesting = true;
        }
        return expired;
    }

    public static boolean isRequesting() {
        return requesting;
    }
}
