/*
 * Handles its response exactly like ExchangeGiftDetailCallback: it stamps the activity's tagId
 * onto the detail and hands it to the goods adapter. Failure only hides the loading dialog.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.TagDetail;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class ExchangeGiftTagCallback extends SimpleRequestCallback<TagDetail> {

	final ExchangeGiftActivity activity;
	ExchangeGiftTagCallback(ExchangeGiftActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleSuccess(TagDetail result) {
		activity.hideLoadingDialog();
		// Overwrites the response's tag_id so the adapter sees the activity's own tagId.
		result.data.tag_id = activity.tagId;
		activity.goodsAdapter.setTagDetail(result.data);
	}
	
	@Override
	public void handleFailure(int errorCode, int subCode, String errorMsg) {
		activity.hideLoadingDialog();
	}
}
