/*
 * Runs on the UpgradeChecker's handler after a Baidu result arrives: fills the version, size and
 * change-log views, then shows the checker's popup at offset 0,0 of the anchor's window.
 */
package com.dorvania.android.phone.util;

import android.view.Gravity;

class BaiduUpdateShowRunnable implements Runnable {
    final BaiduUpdateListener listener;

    BaiduUpdateShowRunnable(BaiduUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.fillUpgradeInfo(listener.context, listener.versionText, listener.sizeText, listener.descText);
        listener.owner.popupWindow.showAtLocation(listener.anchorView, Gravity.NO_GRAVITY, 0, 0);
    }
}
