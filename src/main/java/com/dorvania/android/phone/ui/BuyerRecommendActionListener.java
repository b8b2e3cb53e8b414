/*
 * Sends a share request of type 2 for the activity's featureId when the first right icon is
 * tapped. The other clicks do nothing.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.util.ShareDialogHelper;
import com.dorvania.android.phone.view.ActionBarMaterial;

class BuyerRecommendActionListener implements
		ActionBarMaterial.OnActionBarClickListener {

	final BuyerRecommendActivity activity;

	BuyerRecommendActionListener(BuyerRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrimaryClick(View v) {
	}

	@Override
	public void onSecondRightClick(View v) {

	}

	@Override
	public void onFirstRightClick(View v) {
		// BuyerRecommendCallback hides this icon while the loaded recommendation has no share_url.
		ShareDialogHelper.requestShare(activity, 2, activity.featureId);
	}

	@Override
	public void onThirdRightClick(View v) {
	}

	@Override
	public void onFourthRightClick(View v) {
	}
}
