/*
 * Forwards both AbsListView scroll callbacks of a RefreshableSwipeListView to its
 * scrollChangedListener field. The field is read on every event, so a listener set later takes
 * effect at once and a null one makes every event a no-op.
 */
package com.dorvania.android.phone.view;

import android.widget.AbsListView;

class SwipeListViewScrollListener implements AbsListView.OnScrollListener {

    final RefreshableSwipeListView listView;

    SwipeListViewScrollListener(RefreshableSwipeListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.scrollChangedListener != null) {
            listView.scrollChangedListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView.scrollChangedListener != null) {
            listView.scrollChangedListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
