/*
 * Implements both SwipeRefreshRecyclerView scroll callbacks with empty bodies, so scroll events
 * and scroll-state changes reaching it have no effect on the BrandFragment it is built with.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.support.v7.widget.RecyclerView;

import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

class BrandScrollListener implements SwipeRefreshRecyclerView.OnRecyclerViewScrollListener {
    final BrandFragment fragment;

    BrandScrollListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}
