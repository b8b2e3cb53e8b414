/*
 * Reacts to the profile-update request. On success the account screen's name, birthday and gender
 * labels are refreshed from the activity's own userInfo rather than from the reply; on failure a
 * toast reports the error.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.util.ToastUtil;

import com.dorvania.android.phone.net2.SimpleRequestCallback;

class UpdateUserInfoCallback extends SimpleRequestCallback<UserInfo> {

    private final UserAccountActivity activity;

    UpdateUserInfoCallback(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(UserInfo result) {
        activity.nameText.setText(activity.userInfo.data.nickname);
        activity.birthdayText.setText(activity.userInfo.data.birthday);
        activity.sexText.setText(activity.getGenderText());
    }

    @Override
    public void handleFailure(int errorCode, int errorNo, String errorMessage) {
        ToastUtil.show("修改失败");
    }
}
