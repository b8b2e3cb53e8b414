/*
 * Shows a masking popup with the share overlay image at the bottom center of the window that holds
 * the list view.
 */
package com.dorvania.android.phone.ui;

import android.view.Gravity;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.MaskingPopupWindow;

class BuyerRecommendShareRunnable implements Runnable {
	final BuyerRecommendActivity activity;

	BuyerRecommendShareRunnable(BuyerRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MaskingPopupWindow popup = new MaskingPopupWindow(activity, R.drawable.bg_masking_share);
		// The list view only supplies the window to show in, so it must be attached when run
		// executes.
		popup.showAtLocation(activity.findViewById(R.id.list), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
