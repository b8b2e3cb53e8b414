/*
 * Receives the buyer list requested by UJISubFragment.initToolbar. On success it stores the list
 * in the fragment's buyers field and hands it to the adapter. On either outcome it hides the
 * loading dialog that initToolbar showed.
 */
package com.dorvania.android.phone.ui.fragment;

import com.dorvania.android.phone.model.Buyer;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

import java.util.ArrayList;

class BuyerCommentsCallback extends SimpleRequestCallback<ArrayList<Buyer>> {

	final UJISubFragment fragment;

	BuyerCommentsCallback(UJISubFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleSuccess(ArrayList<Buyer> list) {
		fragment.activity.hideLoadingDialog();
		fragment.buyers = list;
		fragment.adapter.setItems(list);
	}

	@Override
	public void handleFailure(int errorCode, int code, String message) {
		fragment.activity.hideLoadingDialog();
	}

}
