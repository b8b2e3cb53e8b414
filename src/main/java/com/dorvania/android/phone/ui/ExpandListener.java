/*
 * Keeps the goods detail screen's hasMultiSelection flag in step with the attribute panel. The
 * flag becomes true when expanding finishes and false when collapsing finishes; start and progress
 * events are ignored.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.view.ExpandableView;

class ExpandListener implements ExpandableView.ExpandableListener {
    final GoodsDetailActivity activity;

    ExpandListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpandStart() {
    }

    @Override
    public void onExpandProgress() {
    }

    @Override
    public void onExpanded() {
        activity.hasMultiSelection = true;
    }

    @Override
    public void onCollapsed() {
        activity.hasMultiSelection = false;
    }

    @Override
    public void onCollapseStart() {
    }

    @Override
    public void onCollapseProgress() {
    }
}
