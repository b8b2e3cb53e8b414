// Stands in for Baidu autoupdatesdk's obfuscated c_2 (the SDK facade; not served): a check
// reports that no update exists, through the callback the app passes, unless a test's own call to
// publish has put a newer package in the store.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class c_2 {
    private static AppUpdateInfo published;

    /** For tests: the newer package a check finds; null for none. */
    public static void publish(AppUpdateInfo info) {
        published = info;
    }

    /** Checks for an update. */
    public static void a(Context context, d callback) {
        callback.a(published, null);
    }

    /** Installs the package at the path. */
    public static void a(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Downloads and installs the update; there is no update server, so the download fails. */
    public static void a(Context context, AppUpdateInfo info, UpdateDownloadCallback callback) {
        callback.onFail(null, "no update server");
    }
}
