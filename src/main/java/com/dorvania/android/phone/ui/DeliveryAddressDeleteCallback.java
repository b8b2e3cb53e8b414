package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class DeliveryAddressDeleteCallback extends SimpleRequestCallback<BaseModel> {

	final DeliveryAddressActivity activity;

	DeliveryAddressDeleteCallback(DeliveryAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleSuccess(BaseModel result) {
		activity.hideLoadingDialog();
		activity.loadAddresses();
		// Selection state is refreshed whether or not the delete succeeded. Only success also
		// re-runs loadAddresses.
		activity.updateSelectionState();
	}

	@Override
	public void handleFailure(int errorCode, int subCode, String errorMsg) {
		activity.hideLoadingDialog();
		activity.updateSelectionState();
	}

}
