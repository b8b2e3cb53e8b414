/*
 * Pull-to-refresh handler for AllTagsActivity. It resets currentPage to 1 and clears hasMore
 * before loadTags, so AllTagsCallback replaces the list instead of appending.
 */
package com.dorvania.android.phone.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class AllTagsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AllTagsActivity activity;

    AllTagsRefreshListener(AllTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.currentPage = 1;
        activity.hasMore = false;
        activity.loadTags();
    }
}
