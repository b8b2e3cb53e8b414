/*
 * Handles the server reply to an avatar upload. A reply carrying a non-empty avatar URL is shown
 * in the account screen's header image; any other reply brings up a failure toast.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.util.EmptyStringUtil;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ToastUtil;

import com.dorvania.android.phone.net2.SimpleRequestCallback;

class AvatarUploadCallback extends SimpleRequestCallback<UserInfo> {

    private final UserAccountActivity activity;

    AvatarUploadCallback(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(UserInfo result) {
        if (result.data != null && !EmptyStringUtil.isEmptyOrNullString(result.data.avatar)) {
            String url = result.data.avatar;
            LogUtils.debug("info", "上传图片成功:" + url);
            // The image is cached under /dorvania/image/user, keyed by the logged-in user's id,
            // with the default login header drawable as placeholder.
            ImageLoaderHelper.displayImageWithCache(false, 0, false, url, activity.headImage,
                    R.drawable.icon_default_header_login, "/dorvania/image/user", DorvaNia.userInfo.data.user_id);
        } else {
            ToastUtil.show("上传失败");
        }
    }

    @Override
    public void handleFailure(int errorCode, int errorNo, String errorMessage) {
        // On failure the loading dialog is hidden and no message is shown.
        activity.hideLoadingDialog();

    }
}
