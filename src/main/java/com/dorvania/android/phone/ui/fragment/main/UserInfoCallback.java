/*
 * Profile callback for UserFragment. On success it copies nickname, rank, points, coupon count and
 * balance from UserInfo.data into the fragment's text views. It then loads the avatar through
 * ImageLoaderHelper with the default header image as placeholder. Failures change nothing.
 */
package com.dorvania.android.phone.ui.fragment.main;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

/**
 * Shows the loaded profile in the user page's header and rows.
 */
class UserInfoCallback extends SimpleRequestCallback<UserInfo> {
	final UserFragment fragment;

	UserInfoCallback(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleSuccess(UserInfo userInfo) {
		UserInfo.DataEntity data = userInfo.data;
		fragment.userNameView.setText(data.nickname);
		fragment.vipLevelView.setText(data.rank);
		// integral fills two views, pointsView and pointsValueView.
		fragment.pointsView.setText(data.integral);
		fragment.couponCountView.setText(data.coupon_number);
		fragment.moneyView.setText(data.balance);
		fragment.pointsValueView.setText(data.integral);
		// The avatar is cached under /dorvania/image/user and keyed by user_id.
		ImageLoaderHelper.displayImageWithCache(false, data.avatar, fragment.avatarView,
				R.drawable.icon_default_header_login, "/dorvania/image/user", data.user_id);
	}

	@Override
	public void handleFailure(int errorCode, int errorNo, String errorMessage) {
	}
}
