/*
 * Applies a page of favorite goods: loadMore appends it, and any other load replaces the list.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.FavouriteGoodsList;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

class FavoriteListCallback extends SimpleRequestCallback<FavouriteGoodsList> {
	final FavoriteActivity activity;
	/**
	 * Set for each request, so one callback class serves both a replacing load and a next-page
	 * load.
	 */
	final boolean loadMore;
	
	FavoriteListCallback(FavoriteActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	public void handleSuccess(FavouriteGoodsList result) {
		activity.hideLoadingDialog();
		// An empty page shows a toast and leaves the page index unchanged; an empty first page
		// also empties the list.
		if (result.data.goods_list == null || result.data.goods_list.size() == 0) {
			ToastUtil.show("赶快去添加喜欢的商品吧");
			if (!loadMore) {
				activity.favoriteAdapter.setData(result.data.goods_list);
			}
		} else {
			if (!loadMore) {
				activity.favoriteAdapter.setData(result.data.goods_list);
			} else {
				activity.favoriteAdapter.addData(result.data.goods_list);
				// Only a non-empty appended page advances pageIndex. A replacing load never
				// changes it here.
				activity.page.pageIndex ++;
			}
		}
		// Runs after either branch, so the refresh indicator stops even when the page is empty.
		activity.swipeRefreshView.finishRefresh();
	}

	@Override
	public void handleFailure(int errorCode, int subCode, String errorMsg) {
		activity.hideLoadingDialog();
		activity.swipeRefreshView.finishRefresh();
	}
}
