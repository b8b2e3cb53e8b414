/*
 * Handles coupon screen action-bar taps. The primary icon may set a result carrying couponId, and
 * the first right icon toggles the exchange panel.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.view.View;

import com.dorvania.android.phone.view.ActionBarMaterial;

class CouponActionListener implements
		ActionBarMaterial.OnActionBarClickListener {
	final CouponActivity activity;

	CouponActionListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrimaryClick(View v) {
		// Result code 13 with coupon_id is set only when the launching intent's coupon state extra
		// equals "4". Other states set no result.
		if (activity.getIntent().getStringExtra("extra_string_coupon_state")
				.equals("4")) {
			activity.setResult(13,
					new Intent().putExtra("coupon_id", activity.couponId));
		}
	}

	@Override
	public void onSecondRightClick(View v) {
	}

	@Override
	public void onFirstRightClick(View v) {

		if (activity.exchangeLayout.isShown()) {
			activity.hideViews(activity.exchangeLayout);
		} else {
			activity.showViews(activity.exchangeLayout);
		}
	}

	@Override
	public void onThirdRightClick(View v) {

	}

	@Override
	public void onFourthRightClick(View v) {
		
	}
}
