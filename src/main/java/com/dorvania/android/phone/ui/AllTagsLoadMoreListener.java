/*
 * Load-more handler for AllTagsActivity that calls loadTags only when no request is in flight and
 * hasMore is false; otherwise it just ends the refresh indicator.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

class AllTagsLoadMoreListener implements SwipeRefreshRecyclerView.OnLoadMoreListener {

    final AllTagsActivity activity;

    AllTagsLoadMoreListener(AllTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.loading || activity.hasMore) {
            activity.refreshLayout.finishRefresh();
            return;
        }
        activity.loadTags();
    }
}
