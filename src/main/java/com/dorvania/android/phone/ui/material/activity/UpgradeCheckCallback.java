/*
 * Upgrade-check callback for TestMaterialActivity. The answer is always stored on the activity.
 * Only when data is present with show_dialog set is a new UpgradeChecker created, kept in
 * upgradeManager and asked to show its dialog over frame_content. Failures are ignored.
 */
package com.dorvania.android.phone.ui.material.activity;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.UpgradeCheck;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.UpgradeChecker;

/**
 * When the server offers an upgrade, the channel's update SDK is asked for the package and the
 * upgrade pop-up shows what it finds.
 */
class UpgradeCheckCallback extends SimpleRequestCallback<UpgradeCheck> {
    final TestMaterialActivity activity;

    UpgradeCheckCallback(TestMaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(UpgradeCheck upgradeCheck) {
        activity.upgradeCheck = upgradeCheck;
        // A missing data block counts as no upgrade.
        if (upgradeCheck.data != null && upgradeCheck.data.show_dialog) {
            activity.upgradeManager = new UpgradeChecker();
            activity.upgradeManager.showUpgradeDialog(activity, upgradeCheck, activity.findViewById(R.id.frame_content));
        }
    }

    @Override
    public void handleFailure(int statusCode, int errorCode, String message) {

    }
}
