/*
 * Scroll listener for the goods detail scroll view; its callback is empty, so scroll changes
 * trigger nothing.
 */
package com.dorvania.android.phone.ui;

import android.support.v4.widget.NestedScrollView;

class ScrollListener implements NestedScrollView.OnScrollChangeListener {
    final GoodsDetailActivity activity;

    ScrollListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
