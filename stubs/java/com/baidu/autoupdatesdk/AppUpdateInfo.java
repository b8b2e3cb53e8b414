// Stands in for Baidu autoupdatesdk's AppUpdateInfo (not served; the app names its members by
// their obfuscated letters): an update's version name, size and change log.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private final String versionName;
    private final long size;
    private final String changeLog;

    public AppUpdateInfo(String versionName, long size, String changeLog) {
        this.versionName = versionName;
        this.size = size;
        this.changeLog = changeLog;
    }

    /** The version name. */
    public String b() {
        return versionName;
    }

    /** The package size in bytes. */
    public long f() {
        return size;
    }

    /** The change log. */
    public String j() {
        return changeLog;
    }
}
