// Stands in for Baidu autoupdatesdk's obfuscated d (the check-update callback; not served).
package com.baidu.autoupdatesdk;

public interface d {
    /** Both are null when no update exists. */
    void a(AppUpdateInfo updateInfo, b_2 infoForInstall);
}
