// Stands in for Umeng update's UmengUpdateAgent (not served): every check reports that no update
// exists, through the listener the app set; so nothing is ever downloaded.
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class UmengUpdateAgent {
    static final int NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;
    /**
     * Stored but never read in this stub; Umeng's agent uses this flag to decide whether to show
     * its own update dialog.
     */
    private static boolean autoPopup = true;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void update(Context context) {
        check();
    }

    public static void silentUpdate(Context context) {
        check();
    }

    private static void check() {
        if (updateListener != null) {
            updateListener.onUpdateReturned(NO_UPDATE, null);
        }
    }

    /** No update is ever downloaded, so there is no file. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    /** No update is ever reported, so there is nothing to download. */
    public static void startDownload(Context context, UpdateResponse response) {}

    public static void startInstall(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
