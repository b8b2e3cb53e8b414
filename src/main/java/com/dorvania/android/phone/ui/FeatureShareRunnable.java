/*
 * Shows the share masking popup at the bottom center of the window that holds the recommendation
 * grid view. That view serves only as the anchor, so it must be attached when run executes.
 */
package com.dorvania.android.phone.ui;

import android.view.Gravity;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.MaskingPopupWindow;

class FeatureShareRunnable implements Runnable {
	final FeatureActivity activity;
	
	FeatureShareRunnable(FeatureActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		MaskingPopupWindow popup = new MaskingPopupWindow(activity, R.drawable.bg_masking_share);
        popup.showAtLocation(activity.findViewById(R.id.gv_recommend), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
