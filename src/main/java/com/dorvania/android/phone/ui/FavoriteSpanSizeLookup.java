/*
 * Makes header and footer rows span the full grid width, while each goods item takes one span.
 */
package com.dorvania.android.phone.ui;

import android.support.v7.widget.GridLayoutManager;

class FavoriteSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	
	final FavoriteActivity activity;
	
	FavoriteSpanSizeLookup(FavoriteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getSpanSize(int position) {

		// 如果某位置是header或者footer，占比整行
		if ((activity.favoriteAdapter.hasHeader() && activity.favoriteAdapter
				.isHeaderPosition(position))
				|| (activity.favoriteAdapter.hasFooter() && activity.favoriteAdapter
						.isFooterPosition(position))) {
			// For example, with a span count of 2, a header returns 2 and fills its row, while
			// goods items return 1 and sit two to a row.
			return activity.gridLayoutManager.getSpanCount();
		}
		return 1;
	}

}
