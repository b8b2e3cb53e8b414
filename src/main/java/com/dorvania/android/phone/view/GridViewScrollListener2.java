/*
 * Forwards both AbsListView scroll callbacks of a RefreshableGridView2 to its scrollListener
 * field. The field is read on every event, so a listener set later takes effect at once, and a
 * null listener turns every event into a no-op.
 */
package com.dorvania.android.phone.view;

import android.widget.AbsListView;

class GridViewScrollListener2 implements AbsListView.OnScrollListener {

    final RefreshableGridView2 gridView;

    GridViewScrollListener2(RefreshableGridView2 gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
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
