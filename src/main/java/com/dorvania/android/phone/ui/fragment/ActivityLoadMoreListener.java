/*
 * Starts the next page load only when no request is in flight and the last page hasn't been
 * reached; otherwise it just stops the refresh spinner.
 */
package com.dorvania.android.phone.ui.fragment;

import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

class ActivityLoadMoreListener implements SwipeRefreshRecyclerView.OnLoadMoreListener {

	final ActivityFragment fragment;
	
	ActivityLoadMoreListener(ActivityFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadMore() {
		if (!fragment.requesting && !fragment.needsRefresh) {
			fragment.requestData(false);
		} else {
			fragment.refreshRecyclerView.finishRefresh();
		}
	}

}
