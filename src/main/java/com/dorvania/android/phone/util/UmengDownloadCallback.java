/*
 * Download listener that UpgradeChecker registers for the Umeng path. It shows a toast when the
 * download starts, ignores progress, and when the download ends passes the file at the reported
 * path to UmengUpdateAgent.startInstall.
 */
package com.dorvania.android.phone.util;

import android.content.Context;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

class UmengDownloadCallback implements UmengDownloadListener {
    final UpgradeChecker owner;
    final Context context;

    UmengDownloadCallback(UpgradeChecker owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void OnDownloadStart() {
        ToastUtil.show("正在下载。。");
    }

    @Override
    public void OnDownloadUpdate(int i) {

    }

    @Override
    public void OnDownloadEnd(int i, String s) {
        ToastUtil.show("下载完成");
        UmengUpdateAgent.startInstall(context, new File(s));
    }
}
