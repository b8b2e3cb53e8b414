/*
 * Runs on the UpgradeChecker's handler after an Umeng update is found: fills the version, size and
 * change-log views, then shows the checker's popup at offset 0,0 of the anchor's window.
 */
package com.dorvania.android.phone.util;

import android.view.Gravity;

class UmengUpdateShowRunnable implements Runnable {
    final UmengUpdateCallback listener;

    UmengUpdateShowRunnable(UmengUpdateCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.fillUpgradeInfo(listener.context, listener.versionText, listener.sizeText, listener.descText);
        listener.owner.popupWindow.showAtLocation(listener.anchorView, Gravity.NO_GRAVITY, 0, 0);
    }
}
