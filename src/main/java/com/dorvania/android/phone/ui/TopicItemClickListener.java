/*
 * Opens goods detail for a tapped topic goods item and records a tracking page view for it.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.model.Topic;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.util.StringHelper;

class TopicItemClickListener implements View.OnClickListener {
	final HostessHomeActivity activity;
	
	TopicItemClickListener(HostessHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View itemView) {
		// The clicked view must carry its Topic.TopicItem as its tag; the tracking category is
		// "master_" plus the URL-encoded featureTitle and "-1-1".
		Topic.TopicItem item = (Topic.TopicItem) itemView.getTag();
		IntentLauncher.startGoodsDetail(activity, item.goods_name, item.goods_id);
		TrackManager.getInstance().trackPageWithCategory(activity,
				"goods_" + item.goods_id, "master_" + 
					StringHelper.urlEncodeOrNull(activity.featureTitle) + "-1-1");
	}
}
