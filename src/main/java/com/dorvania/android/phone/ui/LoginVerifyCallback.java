/*
 * First login step: handles the OAuth verify response for the credentials it was built with, and
 * on a Bearer token saves it and chains the user info request, passing itself to
 * LoginUserInfoCallback so that step can reach the activity, username and password.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.model.Oauth2Verify;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ToastUtil;

class LoginVerifyCallback extends SimpleRequestCallback<Oauth2Verify> {
	final LoginActivity activity;
	final String username;
	final String password;
	
	LoginVerifyCallback(LoginActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}
	
	@Override
	public void onSuccess(Oauth2Verify oauth) {
		// Any other token_type stops here without hiding the loading dialog or showing a message.
		if ("Bearer".equals(oauth.data.token_type)) {
			UserSession.saveOauthToken(oauth.data);
			LogUtils.debug("验证通过");
			ApiClient.fetchUserInfo(this, new LoginUserInfoCallback(this));
		}
	}

	@Override
	public void handleFailure(int errorCode, int statusCode, String message) {
		ToastUtil.show(message);
		activity.hideLoadingDialog();
	}
}
