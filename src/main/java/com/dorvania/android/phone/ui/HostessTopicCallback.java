/*
 * Builds the topic screen from a fetched Topic. When allItem is present it shows the author if
 * any, sets the title and appends one view per item in list order, choosing each item's layout
 * from its own type_id and its predecessor's. It then records the prior feature, shows related
 * categories and fills or hides the previous-topic link. A missing allItem or a failed request
 * hides linkLayout instead, and a failure also shows a toast.
 */
package com.dorvania.android.phone.ui;

import android.text.TextUtils;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.model.Topic;
import com.dorvania.android.phone.util.ToastUtil;

class HostessTopicCallback extends SimpleRequestCallback<Topic> {
	final HostessHomeActivity activity;
	
	HostessTopicCallback(HostessHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Topic topic) {					
		activity.hideLoadingDialog();				
		if (topic.allItem !=null) {
			if (!TextUtils.isEmpty(topic.author)) {
				activity.authorTitleView.setVisibility(View.VISIBLE);
				activity.authorView.setText(topic.author);
				activity.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
			}
			activity.titleView.setText(topic.title);					
			for (int i = 0; i < topic.allItem.size(); i++) {
				Topic.TopicItem item = topic.allItem.get(i);
				int currentTypeId = item.type_id;
				// -1 marks the first item, which has no predecessor.
				int preTypeId = -1;
				if (i - 1 >= 0) {
					Topic.TopicItem preItem = topic.allItem.get(i - 1);
					preTypeId = preItem.type_id;
				}
				// The layout of each item depends on the type of the item before it
				switch (currentTypeId) {
				// Text and image items set exactly one flag naming the previous type, in the order
				// 3, 13, 2, 12; any other predecessor, including none, sets no flag, e.g. text
				// after an image sets the third.
				case 3: {
					if (preTypeId == 3) {
						activity.addTextContent(item.content, true, false, false, false);
					} else if (preTypeId == 13) {
						activity.addTextContent(item.content, false, true, false, false);
					} else if (preTypeId == 2) {
						activity.addTextContent(item.content, false, false, true, false);
					} else if (preTypeId == 12) {
						activity.addTextContent(item.content, false, false, false, true);
					} else {
						activity.addTextContent(item.content, false, false, false, false);
					}
					break;
				}
				// Goods items differ: a predecessor outside 3, 13 and 2, including none, sets the
				// fourth flag.
				case 13: {
					if (preTypeId == 3) {
						activity.addGoodsItem(item, true, false, false, false);
					} else if (preTypeId == 13) {
						activity.addGoodsItem(item, false, true, false, false);
					} else if (preTypeId == 2) {
						activity.addGoodsItem(item, false, false, true, false);
					} else {
						activity.addGoodsItem(item, false, false, false, true);
					}
					break;
				}
				case 2: {
					if (preTypeId == 3) {
						activity.addImageContent(item, true, false, false, false);
					} else if (preTypeId == 13) {
						activity.addImageContent(item, false, true, false, false);
					} else if (preTypeId == 2) {
						activity.addImageContent(item, false, false, true, false);
					} else if (preTypeId == 12) {
						activity.addImageContent(item, false, false, false, true);
					} else {
						activity.addImageContent(item, false, false, false, false);
					}
					break;									
				}
				// Types 4 and 12 ignore their predecessor; unlisted type_ids add nothing, though
				// they still count as the next item's predecessor.
				case 4: {
					activity.addTips(item.links);
					break;
				}
				case 12: {
					activity.addImageInfo(item.imagText);
					break;
				}
				}
			}
			activity.priorFeature = topic.prior_feature;
			activity.showClassify(topic.related_cats);
			// Without a titled prior feature the previous link is hidden; otherwise its title
			// fills the pro_hg format string.
			if (topic.prior_feature == null || TextUtils.isEmpty(topic.prior_feature.title)) {
				activity.previousView.setVisibility(View.GONE);
			} else {
				activity.previousView.setText(String.format(
						activity.getResources().getString(R.string.pro_hg), topic.prior_feature.title));
			}
			activity.footerSlogan.setVisibility(View.VISIBLE);
		} else {
			activity.linkLayout.setVisibility(View.GONE);
		}			
	}
	
	@Override
	public void handleFailure(int errorCode, int statusCode, String message) {
		activity.hideLoadingDialog();
		ToastUtil.show("请求失败");	
		activity.linkLayout.setVisibility(View.GONE);
		
	}
}
