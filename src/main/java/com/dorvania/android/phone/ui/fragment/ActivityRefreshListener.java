/*
 * Pull-to-refresh resets paging to page 1 and clears needsRefresh, so after the reload
 * ActivityLoadMoreListener may fetch more pages again.
 */
package com.dorvania.android.phone.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final ActivityFragment fragment;
	
	ActivityRefreshListener(ActivityFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.pageIndex = 1;
		fragment.needsRefresh = false;
		fragment.requestData(false);
	}

}
