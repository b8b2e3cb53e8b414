/*
 * A fab tap posts message 1 to the fragment's handler after 300 ms; 1 is the search code in
 * ActivityFabHandler.
 */
package com.dorvania.android.phone.ui.fragment;

import android.view.View;

class FabClickListener implements View.OnClickListener {

	final ActivityFragment fragment;
	
	FabClickListener(ActivityFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.handler.sendEmptyMessageDelayed(1, 300);
	}

}
