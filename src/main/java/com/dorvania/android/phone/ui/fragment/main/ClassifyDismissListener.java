/*
 * Dismiss listener for HomeFragment's classify popup window; it calls mIndicator.a(false) each
 * time the window closes.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.widget.PopupWindow;

/**
 * The classify window is gone: the selected tab is no longer marked open.
 */
class ClassifyDismissListener implements PopupWindow.OnDismissListener {
	final HomeFragment fragment;

	ClassifyDismissListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.mIndicator.a(false);
	}
}
