// Stands in for Baidu autoupdatesdk's obfuscated b_2 (AppUpdateInfoForInstall; not served): an
// update already downloaded, with its version name, change log and package path.
package com.baidu.autoupdatesdk;

public class b_2 {
    private final String versionName;
    private final String changeLog;
    private final String installPath;

    public b_2(String versionName, String changeLog, String installPath) {
        this.versionName = versionName;
        this.changeLog = changeLog;
        this.installPath = installPath;
    }

    /** The version name. */
    public String b() {
        return versionName;
    }

    /** The change log. */
    public String c() {
        return changeLog;
    }

    /** The path of the downloaded package. */
    public String d() {
        return installPath;
    }
}
