/*
 * Handles the invite code request for the invite friends screen, hiding the loading dialog on
 * either outcome.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.net2.ApiUrls;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.model.InvertCode;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ToastUtil;

class InviteCodeCallback extends SimpleRequestCallback<InvertCode> {
	final InviteFriendActivity activity ;
	
	InviteCodeCallback(InviteFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(InvertCode code) {
		activity.hideLoadingDialog();
		// A non-empty code is shown and the share URL built from it by ApiUrls.getInviteUrl is
		// kept in inviteCode; a missing data object or an empty code shows a fixed toast instead.
		// invite_code itself is not null-checked.
		if( code.data != null && !code.data.invite_code.equals("")){
			activity.inviteCodeView.setText(code.data.invite_code);
			LogUtils.debug(code.data.invite_code);
			activity.inviteCode = ApiUrls.getInviteUrl(code.data.invite_code);

		}else{
			ToastUtil.show("没有获取到邀请码，请稍后重试");
		}
	}
	@Override
	public void handleFailure(int errorCode, int statusCode, String message) {
		activity.hideLoadingDialog();
	}
}
