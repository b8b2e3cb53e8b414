/*
 * Handles the related-goods request from the goods detail screen: a non-empty list replaces the
 * like adapter's goods and shows the like section, an empty one hides it.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.model.RecommendGoods;

class GoodsDetailRecommendCallback extends SimpleRequestCallback<RecommendGoods> {
	final GoodsDetailActivity activity;
	
	GoodsDetailRecommendCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(RecommendGoods recommendGoods) {		
		// data and goods_list are read without null checks; a failure changes nothing.
		if (recommendGoods.data.goods_list.size() > 0) {
			activity.likeGoodsAdapter.setGoods(recommendGoods.data.goods_list);
			activity.showViews(activity.likeContainer);
		} else {
			activity.hideViews(activity.likeContainer);
		}
	}

	@Override
	public void handleFailure(int errorCode, int statusCode, String message) {
	}
}
