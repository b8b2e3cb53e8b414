/*
 * Receives the brand tag response and fills the activity's adapter with the brand list of the
 * first tag only. Failures just hide the loading dialog.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.BrandTag;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class BrandMoreTagCallback extends SimpleRequestCallback<BrandTag> {
	final BrandMoreActivity activity;
	
	BrandMoreTagCallback(BrandMoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleSuccess(BrandTag result) {
		if (!activity.checkModelResult(result)) {
			return;
		}
		// A null result, or a missing or empty tag list, leaves the adapter's current data
		// unchanged.
		if (result != null && result.data != null && !result.data.isEmpty()) {
			activity.adapter.setData(result.data.get(0).brand_list);
		}
	}

	@Override
	public void handleFailure(int errorCode, int subCode, String errorMsg) {
		activity.hideLoadingDialog();
	}
}
