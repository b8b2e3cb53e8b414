/*
 * Fills the gift goods adapter with the loaded tag detail after stamping it with the activity's
 * tagId. Failure only hides the loading dialog.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.TagDetail;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class ExchangeGiftDetailCallback extends SimpleRequestCallback<TagDetail> {
	final ExchangeGiftActivity activity;
	ExchangeGiftDetailCallback(ExchangeGiftActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleSuccess(TagDetail result) {
		activity.hideLoadingDialog();
		// The adapter always receives the activity's tagId, whatever tag_id the response carried.
		result.data.tag_id = activity.tagId;
		activity.goodsAdapter.setTagDetail(result.data);
	}

	@Override
	public void handleFailure(int errorCode, int subCode, String errorMsg) {
		activity.hideLoadingDialog();
	}
}
