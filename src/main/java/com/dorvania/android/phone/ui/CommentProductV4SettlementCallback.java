/*
 * Loads the settlement's goods list into the V4 comment adapter. Failure shows the server message.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.Settlement;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

class CommentProductV4SettlementCallback extends
		SimpleRequestCallback<Settlement> {
	final CommentProductActivity_v4 activity;

	CommentProductV4SettlementCallback(CommentProductActivity_v4 activity) {
		this.activity = activity;
	}

	@Override
	public void handleSuccess(Settlement result) {
		activity.hideLoadingDialog();
		// A missing or empty goods list leaves the adapter untouched, although the loading dialog
		// has already been hidden.
		if (result.data != null && result.data.goods_list != null && result.data.goods_list.size() > 0){
			activity.adapter.setGoods(result.data.goods_list);
		}
	}

	@Override
	public void handleFailure(int errorCode, int subCode, String errorMsg) {
		activity.hideLoadingDialog();
		ToastUtil.show(errorMsg);
	}
}
