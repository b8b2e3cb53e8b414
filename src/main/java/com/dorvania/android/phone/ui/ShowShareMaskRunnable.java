/*
 * Shows a MaskingPopupWindow with the bg_masking_share drawable at the bottom center over the
 * activity's R.id.wv view.
 */
package com.dorvania.android.phone.ui;

import android.view.Gravity;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.MaskingPopupWindow;

class ShowShareMaskRunnable implements Runnable {
	final HtmlActivity activity;
	
	ShowShareMaskRunnable(HtmlActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		MaskingPopupWindow popup = new MaskingPopupWindow(activity, R.drawable.bg_masking_share);
		popup.showAtLocation(activity.findViewById(R.id.wv), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
