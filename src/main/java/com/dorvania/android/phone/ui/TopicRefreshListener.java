/*
 * When the list requests more items, asks the topic activity to load another page for its
 * specialId, passing true so the reply is appended.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

class TopicRefreshListener implements SwipeRefreshRecyclerView.OnLoadMoreListener {
    private final ActivityTopicActivity activity;

    TopicRefreshListener(ActivityTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(activity.specialId, true);
    }
}
