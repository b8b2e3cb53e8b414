/*
 * On pull-to-refresh, resets BrandGridActivity to page 1 and clears refreshing before calling
 * loadBrandPage. BrandDetailCallback then treats the response as a first page and replaces the
 * grid.
 */
package com.dorvania.android.phone.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class BrandRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BrandGridActivity activity;

    BrandRefreshListener(BrandGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.currentPage = 1;
        activity.refreshing = false;
        activity.loadBrandPage();
    }
}
