/*
 * Applies a profile reply only when a user is logged in. A reply arriving while logged out changes
 * neither the global data nor the screen.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.util.LogUtils;

import com.dorvania.android.phone.net2.SimpleRequestCallback;

/**
 * Copies a loaded profile into the global DorvaNia.userInfo and onto the account screen.
 */
class UserInfoLoadCallback extends SimpleRequestCallback<UserInfo> {

    private final UserAccountActivity activity;

    UserInfoLoadCallback(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(UserInfo userInfo) {
        if (DorvaNia.isLoggedIn()) {
            // Only avatar, birthday, gender and nickname are copied; user_id and the other fields
            // of the global object are kept.
            DorvaNia.userInfo.data.avatar = userInfo.data.avatar;
            DorvaNia.userInfo.data.birthday = userInfo.data.birthday;
            DorvaNia.userInfo.data.gender = userInfo.data.gender;
            DorvaNia.userInfo.data.nickname = userInfo.data.nickname;

            activity.nameText.setText(userInfo.data.nickname);
            // The avatar is cached under /dorvania/image/user and keyed by user_id.
            ImageLoaderHelper.displayImageWithCache(false, userInfo.data.avatar, activity.headImage,
                    R.drawable.icon_default_header_login, "/dorvania/image/user", DorvaNia.userInfo.data.user_id);

            LogUtils.debug("info", userInfo.data.avatar);
            activity.sexText.setText(userInfo.data.getGender());
            activity.birthdayText.setText(userInfo.data.birthday);
            activity.hideLoadingDialog();


            // After the labels are set, the activity's working userInfo is seeded from what they
            // display and from getSelectedGender, so later edits start from the loaded values.
            activity.userInfo.data.nickname = activity.nameText.getText().toString();
            activity.userInfo.data.birthday = activity.birthdayText.getText().toString();
            activity.userInfo.data.gender = activity.getSelectedGender();
        }
    }

    @Override
    public void handleFailure(int errorCode, int errorNo, String errorMessage) {
        // Failure only hides the dialog; the labels keep their earlier text.
        activity.hideLoadingDialog();
    }
}
