/*
 * Sends a share request of type 2 for the activity's featureId when the first right icon is
 * tapped. The other icons do nothing.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.util.ShareDialogHelper;
import com.dorvania.android.phone.view.ActionBarMaterial;

class FeatureShareListener implements ActionBarMaterial.OnActionBarClickListener {
	
	final FeatureActivity activity;
	
	FeatureShareListener(FeatureActivity activity) {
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
			// This is the same call BuyerRecommendActionListener makes, so both screens share
			// through the same ShareDialogHelper type.
			ShareDialogHelper.requestShare(activity, 2, activity.featureId);
		}

		@Override
		public void onThirdRightClick(View v) {
		}

		@Override
		public void onFourthRightClick(View v) {
		}
}
