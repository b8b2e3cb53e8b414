/*
 * Download callback for the Baidu update SDK. On success it shows a toast and hands the owning
 * UpgradeChecker's context and the downloaded APK path to c_2.a. On failure it only shows a toast
 * and drops the error.
 */
package com.dorvania.android.phone.util;

import com.baidu.autoupdatesdk.UpdateDownloadCallback;

/**
 * Baidu channel: installs the update once the SDK has downloaded it.
 */
class BaiduInstallListener implements UpdateDownloadCallback {
    final UpgradeChecker owner;

    BaiduInstallListener(UpgradeChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadComplete(String apkPath) {
        ToastUtil.show("下载完成");
        // The context comes from the owner at completion time, not at construction, so the owner
        // must still hold a usable context when the download ends.
        com.baidu.autoupdatesdk.c_2.a(owner.context, apkPath);
    }

    @Override
    public void onFail(Throwable error, String message) {
        ToastUtil.show("下载失败");
    }
}
