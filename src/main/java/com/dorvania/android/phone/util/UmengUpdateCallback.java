/*
 * Receives the result of the Umeng silent update check and acts only on status 0. It stores the
 * response on the owning UpgradeChecker and posts an UmengUpdateShowRunnable to the checker's
 * handler so the popup is filled and shown. The views and the anchor are kept only to pass to that
 * runnable.
 */
package com.dorvania.android.phone.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdateCallback implements UmengUpdateListener {
    final UpgradeChecker owner;
    final Context context;
    final TextView versionText;
    final TextView sizeText;
    final TextView descText;
    final View anchorView;

    UmengUpdateCallback(UpgradeChecker owner, Context context, TextView versionText, TextView sizeText, TextView descText, View anchorView) {
        this.owner = owner;
        this.context = context;
        this.versionText = versionText;
        this.sizeText = sizeText;
        this.descText = descText;
        this.anchorView = anchorView;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse umengUpdateResponse) {
        switch (updateStatus) {
            case 0: // has update
                owner.upgradeCheck.setUpdateResponse(umengUpdateResponse);
                // This field must be set before the user taps update now, because
                // UpgradeChecker.onClick downloads or installs from it and does nothing while it
                // is null.
                owner.umengUpdateResponse = umengUpdateResponse;
                owner.handler.post(new UmengUpdateShowRunnable(this));
                break;
            default:
                break;
        }
    }
}
