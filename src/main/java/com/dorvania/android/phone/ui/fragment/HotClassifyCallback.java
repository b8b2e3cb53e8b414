/*
 * Fills the classify adapter with the response data only when the host activity's checkModelResult
 * accepts the model; a rejected model leaves the adapter as it was. Failure hides the loading
 * dialog.
 */
package com.dorvania.android.phone.ui.fragment;

import com.dorvania.android.phone.model.HotClassify;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class HotClassifyCallback extends SimpleRequestCallback<HotClassify> {

	final FindClassifyFragmentV4 fragment;
	
	HotClassifyCallback(FindClassifyFragmentV4 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleSuccess(HotClassify t) {
		if (fragment.activity.checkModelResult(t)) {
			fragment.classifyAdapter.setClassifies(t.data);
		}
	}
	
	@Override
	public void handleFailure(int errorCode, int code, String message) {
		fragment.activity.hideLoadingDialog();
	}

}
