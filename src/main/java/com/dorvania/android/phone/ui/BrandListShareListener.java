/*
 * Builds share content from the activity's shareType when the first right action-bar icon is
 * tapped, then opens a share popup at the bottom of the window. The other action-bar clicks do
 * nothing.
 */
package com.dorvania.android.phone.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.net2.ApiUrls;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.SharePopupWindow;

class BrandListShareListener implements ActionBarMaterial.OnActionBarClickListener {

	final BrandListActivity activity;

	BrandListShareListener(BrandListActivity activity) {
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
		String content = null;
		String imageUrl = null;
		String targetUrl = null;
		// Type 2 shares a brand page built from the brand id and image in the arguments, and
		// returns early without a popup if the id is empty. Type 3 shares the activity's shareUrl
		// with no image. Type 1 and any other value leave all three fields null, and the popup
		// still opens.
		switch (activity.shareType) {
		case 1:
			break;
		case 2:
			String id = activity.arguments
					.getString("extra_string_brand_id");
			if (TextUtils.isEmpty(id))
				return;
			content = activity.getResources().getString(
					R.string.share_content_no_title);
			targetUrl = ApiUrls.getBrandPageUrl(id);
			imageUrl = activity.arguments
					.getString("extra_string_img");
			break;
		case 3:
			content = activity.getResources().getString(
					R.string.share_content_no_title);
			targetUrl = activity.shareUrl;
			break;
		default:
			break;
		}
		SharePopupWindow popup = new SharePopupWindow(activity);
		popup.setShareContent(content, targetUrl, imageUrl);
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onThirdRightClick(View v) {
	}

	@Override
	public void onFourthRightClick(View v) {
	}
}
