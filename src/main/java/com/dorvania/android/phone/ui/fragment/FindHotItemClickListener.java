/*
 * Opens the tapped goods' detail screen and logs an event named goods_ plus goods_id, labelled
 * find-hot- plus position+1. For example, a tap at position 0 on goods 123 logs goods_123 with the
 * label find-hot-1.
 */
package com.dorvania.android.phone.ui.fragment;

import android.view.View;

import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.util.IntentLauncher;

class FindHotItemClickListener implements HeaderFooterAdapter.OnItemClickListener {

	final FindHotGoodsFragment fragment;
	
	FindHotItemClickListener(FindHotGoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		final GoodsListV4 goods = (GoodsListV4) fragment.goodsAdapter.getItem(position);
		IntentLauncher.startGoodsDetail(fragment.activity, goods.goods_name, goods.goods_id);
	        TrackManager.getInstance().onEventWithLabel(
	                fragment.activity, "goods_" + goods.goods_id,
	                "find-hot-" + (position + 1));
	}

}
