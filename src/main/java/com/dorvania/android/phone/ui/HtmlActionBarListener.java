/*
 * Action bar clicks for the web page screen; only the first right item reacts, and only when
 * shareType is 3, sharing the banner by its id.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.util.ShareDialogHelper;
import com.dorvania.android.phone.view.ActionBarMaterial;

class HtmlActionBarListener implements ActionBarMaterial.OnActionBarClickListener {
	final HtmlActivity activity;
	
	HtmlActionBarListener(HtmlActivity activity) {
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
		// Any other shareType makes the click do nothing, and banner is read only in the case 3
		// branch.
		switch (activity.shareType) {
		case 3:
			ShareDialogHelper.requestShare(activity, 3, activity.banner.id);
			break;
		}
	}

	@Override
	public void onThirdRightClick(View actionBarItem) {
	}

	@Override
	public void onFourthRightClick(View actionBarItem) {
	}
}
