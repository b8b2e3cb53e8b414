/*
 * Applies a paged activity-list response to ActivityFragment: page 1 replaces the adapter's data
 * and later pages append to it. A full page of 20 advances pageIndex. A shorter or null page sets
 * needsRefresh, which makes ActivityLoadMoreListener refuse further loads until a pull-to-refresh
 * clears it.
 */
package com.dorvania.android.phone.ui.fragment;

import com.dorvania.android.phone.model.ActivityList;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class ActivityListCallback extends SimpleRequestCallback<ActivityList> {
	final ActivityFragment fragment;
	
	ActivityListCallback(ActivityFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleSuccess(ActivityList t) {
		fragment.activity.hideLoadingDialog();
		fragment.requesting = false;

		fragment.activityList = t;

		if (fragment.pageIndex == 1) {
			fragment.adapter.setData(fragment.activityList.data);
		} else {
			fragment.adapter.addData(fragment.activityList.data);
		}

		// Example: 20 items on page 1 move pageIndex to 2, while 12 items leave it at 1 and show
		// the no-more-data footer.
		if (t.data == null || t.data.size() < 20) {
			fragment.needsRefresh = true;
			fragment.refreshRecyclerView.finishRefresh();
			fragment.refreshRecyclerView.showNoMoreData();
		} else {
			fragment.pageIndex++;
			fragment.needsRefresh = false;
			fragment.refreshRecyclerView.finishRefresh();
		}
		fragment.showNoDataText();
	}

	@Override
	public void handleFailure(int errorCode, int code, String message) {
		fragment.activity.hideLoadingDialog();
		fragment.requesting = false;
		fragment.refreshRecyclerView.finishRefresh();
		fragment.showNoDataText();
	}
}
