/*
 * Passes item clicks from the header/footer adapter on to the activity fragment; only the position
 * reaches handleItemClick and the clicked view is dropped.
 */
package com.dorvania.android.phone.ui.fragment;

import android.view.View;

import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;

class ActivityItemClickListener implements HeaderFooterAdapter.OnItemClickListener {

	final ActivityFragment fragment;
	
	ActivityItemClickListener(ActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		fragment.handleItemClick(position);
	}
	
}
