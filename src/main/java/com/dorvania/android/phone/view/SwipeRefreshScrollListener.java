/*
 * Forwards both scroll callbacks to the owning view's optional scrollListener and, on every
 * scroll, passes the vertical delta to checkLoadMore. Two RecyclerView references are in play: the
 * parameter is the list that scrolled, and this.recyclerView is the owner.
 */
package com.dorvania.android.phone.view;

import android.support.v7.widget.RecyclerView;

class SwipeRefreshScrollListener extends RecyclerView.OnScrollListener {
    final SwipeRefreshRecyclerView recyclerView;

    SwipeRefreshScrollListener(SwipeRefreshRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (this.recyclerView.scrollListener != null) {
            this.recyclerView.scrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.recyclerView.scrollListener != null) {
            this.recyclerView.scrollListener.onScrolled(recyclerView, dx, dy);
        }
        // This runs whether or not a forwarding listener is set; dy is positive when scrolling
        // toward later items.
        this.recyclerView.checkLoadMore(dy);
    }
}
