/*
 * Hands loaded comments to the activity's adapter after hiding the loading dialog. Failure only
 * hides the dialog.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.GoodComment;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class CommentCallback extends SimpleRequestCallback<GoodComment> {
	final CommentActivity activity;
	CommentCallback(CommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleSuccess(GoodComment result) {
		activity.hideLoadingDialog();
		// Unlike sibling callbacks, success is not passed through checkModelResult here, and the
		// data goes to the adapter directly.
		activity.adapter.setComments(result.data);
	}

	@Override
	public void handleFailure(int errorCode, int subCode, String errorMsg) {
		activity.hideLoadingDialog();
	}

}
