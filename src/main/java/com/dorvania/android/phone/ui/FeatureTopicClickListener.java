/*
 * Opens the goods detail for a tapped topic item read from the view's tag. The tag must hold a
 * Topic.TopicItem for the cast to succeed.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.model.Topic;
import com.dorvania.android.phone.util.IntentLauncher;

class FeatureTopicClickListener implements View.OnClickListener {
	
	final FeatureActivity activity;
	
	FeatureTopicClickListener(FeatureActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Topic.TopicItem tag = (Topic.TopicItem) v.getTag();
		IntentLauncher.startGoodsDetail(activity, tag.goods_name, tag.goods_id);
	}
}
