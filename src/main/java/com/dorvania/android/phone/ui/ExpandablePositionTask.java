/*
 * Sets where the attribute panel expands. With more than three children it expands at index 2 and
 * pins the close position to 2; otherwise it expands at the last child, unless the panel is
 * already expanded.
 */
package com.dorvania.android.phone.ui;

class ExpandablePositionTask implements Runnable {
    final GoodsDetailActivity activity;

    ExpandablePositionTask(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.attrExpandable.getChildCount() > 3) {
            activity.attrExpandable.expandAt(2);

            if (activity.attrExpandable.getClosePosition() != 2) {
                activity.attrExpandable.setClosePositionIndex(2);
            }
        } else {
            if (!activity.attrExpandable.isExpanded()) {
                // With two children this expands at index 1.
                activity.attrExpandable.expandAt(activity.attrExpandable.getChildCount() - 1);
            }
        }
    }
}
