/*
 * Applies a loaded buyer recommendation: it is stored on the activity, the optional background is
 * loaded, the data goes to the adapter, and the share icon shows only when a share URL exists.
 * Failures just hide the loading dialog.
 */
package com.dorvania.android.phone.ui;

import android.text.TextUtils;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.BuyerRecommend;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class BuyerRecommendCallback extends SimpleRequestCallback<BuyerRecommend> {
	final BuyerRecommendActivity activity;

	BuyerRecommendCallback(BuyerRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleSuccess(BuyerRecommend result) {
		if (!activity.checkModelResult(result))
			return;
		// Stored before the share-URL check below, which reads it back through this activity
		// field.
		activity.buyerRecommend = result;
		// 设置背景图
		if (result.data.background != null
				&& !result.data.background.equals("")) {
			// Skipped when the background is null or an empty string, so the image view keeps
			// whatever it showed before.
			ImageLoaderHelper.displayImageWithPlaceholder(true, 30, true,
					result.data.background, activity.imageView,
					R.drawable.icon_loaded_error);
		}
		activity.adapter.setBuyerRecommend(result);
		if (TextUtils.isEmpty(activity.buyerRecommend.data.share_url)) {
			activity.actionBar.getRightMenuIcon(0).setVisibility(View.GONE);
		} else {
			activity.actionBar.getRightMenuIcon(0).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void handleFailure(int errorCode, int subCode, String errorMsg) {
		activity.hideLoadingDialog();
	}
}
