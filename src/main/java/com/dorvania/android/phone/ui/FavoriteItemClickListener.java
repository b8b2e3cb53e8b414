/*
 * Opens the goods detail page for a tapped favorite and logs a tracking event with its section
 * labels.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.model.Goods;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.util.IntentLauncher;

class FavoriteItemClickListener implements HeaderFooterAdapter.OnItemClickListener {
	
	final FavoriteActivity activity;
	
	FavoriteItemClickListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, int position) {
		// The position indexes the favorite adapter directly, so it must point at a goods item.
		Goods good = (Goods) activity.favoriteAdapter.getItem(position);
		IntentLauncher.startGoodsDetail(activity, good.goods_name,
				good.goods_id);
		// The last label uses a one-based index, so position 0 is logged as "list-2-1".
		TrackManager.getInstance().trackPageWithSections(activity,
				"goods_" + good.goods_id, "find-hot-1", "list-2-" + (position + 1));
	}
}
