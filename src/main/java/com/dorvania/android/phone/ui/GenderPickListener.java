/*
 * Stores the gender chosen in the sex dialog on the activity's userInfo, then pushes the change
 * through updateUserInfo.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.view.ChangeSexDialog;

class GenderPickListener implements ChangeSexDialog.OnSexSelectedListener {
    private final UserAccountActivity activity;

    GenderPickListener(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSexSelected(int which) {
        switch (which) {
            case 0:
                activity.userInfo.data.gender = 0;
                break;
            case 1:
                activity.userInfo.data.gender = 1;
                break;
            case 2:
                activity.userInfo.data.gender = 2;
                break;
            default:
                break;
        }
        // updateUserInfo runs even when which is outside 0 to 2; in that case the gender is left
        // unchanged.
        activity.updateUserInfo();
    }
}
