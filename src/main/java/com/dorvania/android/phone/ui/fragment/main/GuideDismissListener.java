/*
 * Dismiss listener for the home guide popup. On every dismissal, whatever closed the window, it
 * stores true under "key_homoe_guid_show" in SharedPrefs.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.widget.PopupWindow;

import com.dorvania.android.phone.app.SharedPrefs;

/**
 * The guide is shown once: its dismissal is remembered under the key showTab reads.
 */
class GuideDismissListener implements PopupWindow.OnDismissListener {
	final HomeFragment fragment;

	GuideDismissListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		SharedPrefs.getInstance().putBoolean("key_homoe_guid_show", true);
	}
}
