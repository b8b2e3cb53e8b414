/*
 * On a successful code request it hides the loading dialog, starts the fragment's countdown and
 * shows a success toast. On failure it enables smsButton so that another request can be sent, and
 * shows the server message.
 */
package com.dorvania.android.phone.ui.fragment;

import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

class SmsCodeCallback extends SimpleRequestCallback<BaseModel> {

	final PhoneRegistFragment fragment;
	
	SmsCodeCallback(PhoneRegistFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleSuccess(BaseModel t) {
		fragment.activity.hideLoadingDialog();

		fragment.startCountdown();
		ToastUtil.show("获取验证码成功");
	}
	
	@Override
	public void handleFailure(int errorCode, int code, String message) {
		fragment.activity.hideLoadingDialog();
		fragment.smsButton.setEnabled(true);
		ToastUtil.show(message);
	}

}
