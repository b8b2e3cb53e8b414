/*
 * Switches the address screen between its empty view and the list based on the loaded addresses.
 * The first right icon shows only when addresses exist.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.model.AddressList;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class DeliveryAddressCallback extends SimpleRequestCallback<AddressList> {
	final DeliveryAddressActivity activity;
	DeliveryAddressCallback(DeliveryAddressActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleSuccess(AddressList result) {
		if (result == null || result.data.size() == 0) {
			activity.emptyAddressLayout.setVisibility(View.VISIBLE);
			activity.addressListView.setVisibility(View.GONE);
			activity.actionBar.getRightMenuIcon(0).setVisibility(View.GONE);
		} else {
			activity.emptyAddressLayout.setVisibility(View.GONE);
			activity.addressListView.setVisibility(View.VISIBLE);
			activity.actionBar.getRightMenuIcon(0).setVisibility(View.VISIBLE);
		}
		activity.addressList = result.data;
		// The list is stored on the activity and passed to the adapter on both branches, so an
		// empty result also empties the adapter.
		activity.addressAdapter.setAddresses(result.data);
		activity.hideLoadingDialog();
	}

	@Override
	public void handleFailure(int errorCode, int subCode, String errorMsg) {
		activity.hideLoadingDialog();
		// 没有地址时
		if (errorCode == -1) {
			// Error code -1 gets the same empty-state views as an empty list. Other failures leave
			// the views as they were.
			activity.emptyAddressLayout.setVisibility(View.VISIBLE);
			activity.addressListView.setVisibility(View.GONE);
			activity.actionBar.getRightMenuIcon(0).setVisibility(View.GONE);
		} 
	}
}
