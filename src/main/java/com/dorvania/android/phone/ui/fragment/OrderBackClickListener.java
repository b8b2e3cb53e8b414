/*
 * The back button opens the navigation drawer when the order screen is hosted by
 * TestMaterialActivity; under any other host it finishes the activity.
 */
package com.dorvania.android.phone.ui.fragment;

import android.view.View;

import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;

class OrderBackClickListener implements View.OnClickListener {

	final OrderFragment fragment;
	
	OrderBackClickListener(OrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if(fragment.activity instanceof TestMaterialActivity){
			((TestMaterialActivity) fragment.activity).openDrawer();
		} else {
			fragment.activity.finish();
		}
	}

}
