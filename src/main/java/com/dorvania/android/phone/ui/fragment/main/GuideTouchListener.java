/*
 * Touch listener for the guide view. The first touch event of any kind dismisses the popup and
 * returns true, so the event is consumed and reaches nothing beneath.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A touch anywhere on the guide closes it.
 */
class GuideTouchListener implements View.OnTouchListener {
	final HomeFragment fragment;
	final PopupWindow popup;

	GuideTouchListener(HomeFragment fragment, PopupWindow popup) {
		this.fragment = fragment;
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.dismiss();
		return true;
	}
}
