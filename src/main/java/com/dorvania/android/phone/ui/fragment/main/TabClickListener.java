/*
 * Click listener for HomeFragment's top tabs; its only work is calling dismissClassifyWindow.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.view.View;

/**
 * A tap on a top tab closes the classify window before the tab's page is selected.
 */
class TabClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	TabClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismissClassifyWindow();
	}
}
