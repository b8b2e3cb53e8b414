/*
 * Handles the password change response. A passing check shows a success toast and closes the
 * screen. A failure logs and shows the server message and clears the old-password field.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ToastUtil;

class ChangePwdCallback extends SimpleRequestCallback<BaseModel> {
	final ChangePwdActivity activity;
	
	ChangePwdCallback(ChangePwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleSuccess(BaseModel result) {
		if (activity.checkModelResult(result)) {
			ToastUtil.show("修改成功");
			activity.finish();
		}
	}
	@Override
	public void handleFailure(int errorCode, int subCode, String errorMsg) {
		activity.hideLoadingDialog();
		LogUtils.debug(errorMsg);
		ToastUtil.show(errorMsg);
		// Clearing the old password makes the user type it again before retrying.
		activity.oldPwd.setText("");
		activity.oldPwd.setFocusable(true);
	}
}
