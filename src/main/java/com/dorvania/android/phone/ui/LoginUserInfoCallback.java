/*
 * Second login step, run after LoginVerifyCallback has saved the OAuth token: on a 200 status it
 * saves the owner's credentials, stores the user globally, saves the rank, registers a push alias
 * and login tag, then closes the login screen with result 2000.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.app.PushManager;
import com.dorvania.android.phone.app.ShareType;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.util.ToastUtil;

class LoginUserInfoCallback extends SimpleRequestCallback<UserInfo> {
	final LoginVerifyCallback owner;
	
	LoginUserInfoCallback(LoginVerifyCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(UserInfo user) {
		owner.activity.hideLoadingDialog();
		// Any other status_code only hides the dialog, leaving the login screen open without a
		// message.
		if (user.status_code == org.apache.http.HttpStatus.SC_OK) {
			UserSession.saveUserLogin(ShareType.DORVANIA, user.data.user_id, owner.username, owner.password);
			DorvaNia.userInfo = user;
			UserSession.saveUserRank(user.data.rank);
            //push
			PushManager.getInstance(owner.activity).addAlias(user.data.user_id);

			ToastUtil.show("登录成功");
			PushManager.getInstance(owner.activity).addTags("login");
			owner.activity.setResult(2000);
			owner.activity.finish();
		}
	}

	@Override
	public void handleFailure(int errorCode, int statusCode, String message) {
		owner.activity.hideLoadingDialog();
		ToastUtil.show(message);
	}
}
