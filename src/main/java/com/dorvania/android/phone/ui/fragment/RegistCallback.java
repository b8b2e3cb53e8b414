/*
 * After a successful registration it hides the loading dialog, shows a success toast, resets the
 * global user info and logs straight in with the credentials it was built with. On failure it
 * shows the server message, logs both codes and hides the dialog.
 */
package com.dorvania.android.phone.ui.fragment;

import android.content.Intent;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.model.UserInfo;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.LoginActivity;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ToastUtil;

class RegistCallback extends SimpleRequestCallback<BaseModel> {
	/**
	 * These are kept from construction so that the automatic login after success uses exactly the
	 * account and password that were registered.
	 */
	final String account, password;
	final BaseFragment fragment;

	RegistCallback(BaseFragment fragment, String account, String password) {
		this.fragment = fragment;
		this.account = account;
		this.password = password;
	}

	@Override
	public void handleSuccess(BaseModel t) {
		LogUtils.debug("regist message： " + t.message);
		fragment.activity.hideLoadingDialog();
		ToastUtil.show(R.string.regist_succeed);
		// Clears any previous user, then logs in with the same account and password. The cast needs
		// the host to be a LoginActivity.
		DorvaNia.userInfo = new UserInfo();

		Intent intent = new Intent();
		intent.putExtra("userName", account);
		intent.putExtra("password", password);

		((LoginActivity) fragment.getActivity()).login(account, password);
	}

	@Override
	public void handleFailure(int errorCode, int code, String message) {
		// The message comes from the failed response and is shown as it is.
		ToastUtil.show(message);
		LogUtils.debug("error code:" + errorCode);
		fragment.activity.hideLoadingDialog();
		LogUtils.debug("test state = " + code);
	}
}
