/*
 * Passes both AbsListView scroll callbacks from a RefreshableGridView to the listener that grid
 * holds, with the arguments unchanged.
 */
package com.dorvania.android.phone.view;

import android.widget.AbsListView;

/**
 * Relays grid scroll events to gridView.scrollListener, read on each event; while it is null,
 * events are dropped.
 */
class GridViewScrollListener implements AbsListView.OnScrollListener {

    final RefreshableGridView gridView;

    GridViewScrollListener(RefreshableGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The grid may set or clear its listener at any time after this relay is attached.
        if (gridView.scrollListener != null) {
            gridView.scrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (gridView.scrollListener != null) {
            gridView.scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
