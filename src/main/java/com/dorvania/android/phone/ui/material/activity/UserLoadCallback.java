/*
 * Profile callback for TestMaterialActivity's drawer header. While the user is logged in, it
 * replaces DorvaNia.userInfo.data with the loaded data and saves the rank through UserSession. It
 * then fills background, name, balance, points, level image and avatar, and passes is_sign to
 * updateSignState. Failures leave the header as it is.
 */
package com.dorvania.android.phone.ui.material.activity;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

/**
 * Fills the drawer header from the loaded profile: name, avatar, balance, points, level and the
 * sign-in state.
 */
class UserLoadCallback extends SimpleRequestCallback<UserInfo> {
    final TestMaterialActivity activity;

    UserLoadCallback(TestMaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(UserInfo userInfo) {
        // Applied only while logged in; a profile that arrives after logout is dropped.
        if (!DorvaNia.isLoggedIn()) {
            return;
        }
        UserInfo.DataEntity data = userInfo.data;
        DorvaNia.userInfo.data = data;
        UserSession.saveUserRank(data.rank);
        activity.headerBackground.setImageResource(R.drawable.naiv_header_bg);
        // A null or empty nickname falls back to the username; for example, nickname "" and
        // username "abc" shows "abc".
        activity.nickname.setText(data.nickname == null || data.nickname.length() == 0 ? data.username : data.nickname);
        // The balance is prefixed by the R.string.money string; for example, balance "12.50" shows
        // "余额 " + money + "12.50".
        activity.moneyText.setText("余额 " + activity.getString(R.string.money) + data.balance);
        activity.pointsText.setText("积分 " + data.integral);
        data.setRankImage(activity.userLevel);
        ImageLoaderHelper.displayImageWithCache(false, data.avatar, activity.userAvatar,
                R.drawable.icon_default_header_login, "/dorvania/image/user", data.user_id);
        activity.updateSignState(data.is_sign);
    }

    @Override
    public void handleFailure(int statusCode, int errorCode, String message) {

    }
}
