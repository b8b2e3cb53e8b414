/*
 * Receives the result of a Baidu update SDK check and records it on the owning UpgradeChecker.
 * When there is something to show, it posts a BaiduUpdateShowRunnable to the checker's handler,
 * which fills the dialog text and shows the popup on the handler's thread. The TextViews and the
 * anchor view are held only so they can be passed to that runnable.
 */
package com.dorvania.android.phone.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;

class BaiduUpdateListener implements com.baidu.autoupdatesdk.d {

    final UpgradeChecker owner;
    final Context context;
    final TextView versionText;
    final TextView sizeText;
    final TextView descText;
    final View anchorView;

    BaiduUpdateListener(UpgradeChecker owner, Context context, TextView versionText, TextView sizeText, TextView descText, View anchorView) {
        this.owner = owner;
        this.context = context;
        this.versionText = versionText;
        this.sizeText = sizeText;
        this.descText = descText;
        this.anchorView = anchorView;
    }

    @Override
    public void a(AppUpdateInfo updateInfo, com.baidu.autoupdatesdk.b_2 infoForInstall) {
        // Both results are stored even when they are null, so each check overwrites the previous
        // one. UpgradeChecker.onClick later installs from whichever of the two fields is non-null.
        owner.baiduUpdateInfo = updateInfo;
        owner.baiduInstallInfo = infoForInstall;
        //检测到有消息返回的情况
        if (updateInfo != null || infoForInstall != null) {
            if (updateInfo != null) {
                owner.upgradeCheck.setAppUpdateInfo(updateInfo);
            } else if (infoForInstall == null) {
                return;
            } else {
                owner.upgradeCheck.setAppUpdateInfoForInstall(infoForInstall);
            }

            owner.handler.post(new BaiduUpdateShowRunnable(this));
        }
    }

}
