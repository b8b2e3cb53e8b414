/*
 * Reloads the goods details whenever the detail screen's swipe-to-refresh fires.
 */
package com.dorvania.android.phone.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GoodsDetailActivity activity;

    RefreshListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadGoodsDetail();
    }
}
