/*
 * Hides the loading dialog, then stores the returned pay points on the fragment and hands the same
 * list to its adapter. Failure only hides the dialog, so any earlier list stays.
 */
package com.dorvania.android.phone.ui.fragment;

import com.dorvania.android.phone.model.PayPoint;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

import java.util.ArrayList;

class PayPointCallback extends SimpleRequestCallback<ArrayList<PayPoint>> {

	final PayPointFragment fragment;
	
	PayPointCallback(PayPointFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleSuccess(ArrayList<PayPoint> list) {
		fragment.activity.hideLoadingDialog();
		fragment.payPoints = list;
		fragment.adapter.setItems(list);
	}
	
	@Override
	public void handleFailure(int errorCode, int code, String message) {
		fragment.activity.hideLoadingDialog();
	}

}
