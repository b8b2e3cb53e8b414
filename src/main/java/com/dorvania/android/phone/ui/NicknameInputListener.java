/*
 * Applies a nickname from the name dialog to the activity's userInfo and sends it with
 * updateUserInfo. A blank or whitespace-only entry is ignored, and a kept name is stored
 * untrimmed.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.view.ChangeNameDialog;

class NicknameInputListener implements ChangeNameDialog.OnNameEnteredListener {

    private final UserAccountActivity activity;

    NicknameInputListener(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameEntered(String name) {
        if (!name.trim().isEmpty()) {
            activity.userInfo.data.nickname = name;
            activity.updateUserInfo();
        }
    }
}
