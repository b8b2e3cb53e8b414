// Stands in for Baidu autoupdatesdk's download callback (not served), as c_2.a(Context,
// AppUpdateInfo, callback) reports to it.
package com.baidu.autoupdatesdk;

public interface UpdateDownloadCallback {
    void onDownloadComplete(String apkPath);

    void onFail(Throwable error, String message);
}
