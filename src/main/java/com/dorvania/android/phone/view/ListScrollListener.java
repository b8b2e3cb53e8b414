/*
 * Passes both AbsListView scroll callbacks from a RefreshableListView to the scrollChangedListener
 * it holds, with the arguments unchanged.
 */
package com.dorvania.android.phone.view;

import android.widget.AbsListView;

/**
 * Relays list scroll events to listView.scrollChangedListener, read on each event; while it is
 * null, events are dropped.
 */
class ListScrollListener implements AbsListView.OnScrollListener {

    final RefreshableListView listView;

    ListScrollListener(RefreshableListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list may install or clear its listener at any time after this relay is attached.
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
