/*
 * Pull-to-refresh handler that reloads the topic page for the activity's current specialId,
 * passing false as loadPage's second argument.
 */
package com.dorvania.android.phone.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class ActivityTopicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ActivityTopicActivity activity;
	
	ActivityTopicRefreshListener(ActivityTopicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.loadPage(activity.specialId, false);
	}

}
