/*
 * Tells the brand grid's GridLayoutManager how many spans each adapter position fills. It asks
 * BrandGridActivity's adapter whether the position is its header or its footer.
 */
package com.dorvania.android.phone.ui;

import android.support.v7.widget.GridLayoutManager;

class BrandSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BrandGridActivity activity;
    final GridLayoutManager gridLayoutManager;

    BrandSpanSizeLookup(BrandGridActivity activity, GridLayoutManager gridLayoutManager) {
        this.activity = activity;
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Header and footer positions take gridLayoutManager.getSpanCount() spans. Every goods cell takes 1.
        return activity.adapter.hasHeader() && activity.adapter.isHeaderPosition(position)
                || (activity.adapter.hasFooter() && activity.adapter.isFooterPosition(position)) ? gridLayoutManager.getSpanCount() : 1;
    }
}
