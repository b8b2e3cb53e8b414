/*
 * Runnable that asks the horizontal list view for a fresh layout, so a layout request can be
 * deferred.
 */
package com.dorvania.android.phone.view;

class RelayoutTask implements Runnable {
    final HorizontalListView listView;

    RelayoutTask(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
