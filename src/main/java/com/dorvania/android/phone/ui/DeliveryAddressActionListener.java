package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.view.View;

import com.dorvania.android.phone.view.ActionBarMaterial;

class DeliveryAddressActionListener implements
		ActionBarMaterial.OnActionBarClickListener {
	final DeliveryAddressActivity activity;

	DeliveryAddressActionListener(DeliveryAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrimaryClick(View v) {
		activity.onBackPressed();
	}

	@Override
	public void onSecondRightClick(View v) {
	}

	@Override
	public void onFirstRightClick(View v) {
		// In selection mode this icon deletes. Each selected address is unmarked and set as
		// selectedAddress before its own deleteAddress call, then selection mode ends. Otherwise it
		// opens the add screen, answered under REQUEST_CODE_ADDRESS.
		if (activity.hasSelection) {
			for (int i = 0; i < activity.selectedAddresses.size(); i++) {
				activity.selectedAddresses.get(i).isSelect = false;
				activity.selectedAddress = activity.selectedAddresses.get(i);
				activity.deleteAddress();
			}
			activity.selectedAddresses.clear();
		} else {
			Intent it = new Intent(activity, AddAddressActivity.class);
			activity.startActivityForResult(it,
					DeliveryAddressActivity.REQUEST_CODE_ADDRESS);
		}
	}

	@Override
	public void onThirdRightClick(View v) {
	}

	@Override
	public void onFourthRightClick(View v) {
	}
}
