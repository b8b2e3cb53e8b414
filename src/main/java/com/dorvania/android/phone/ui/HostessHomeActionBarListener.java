/*
 * Action bar clicks for the hostess home screen: only the first right item does anything, opening
 * the share dialog for the current feature; the others are no-ops.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.util.ShareDialogHelper;
import com.dorvania.android.phone.view.ActionBarMaterial;

class HostessHomeActionBarListener implements ActionBarMaterial.OnActionBarClickListener {
	final HostessHomeActivity activity;
	
	HostessHomeActionBarListener(HostessHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPrimaryClick(View actionBarItem) {
	}

	@Override
	public void onSecondRightClick(View actionBarItem) {
	}

	@Override
	public void onFirstRightClick(View actionBarItem) {
		// Share type 2 goes with featureId here, while HtmlActionBarListener passes 3 with a
		// banner id.
		ShareDialogHelper.requestShare(activity, 2, activity.featureId);
	}

	@Override
	public void onThirdRightClick(View actionBarItem) {
	}

	@Override
	public void onFourthRightClick(View actionBarItem) {
	}

}
