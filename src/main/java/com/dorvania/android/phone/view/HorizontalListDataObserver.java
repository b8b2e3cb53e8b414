/*
 * Relays adapter data events to a HorizontalListView: a change sets its dataChanged flag while
 * holding the view's lock, an invalidation resets the view outright, and both then redraw and
 * request a new layout.
 */
package com.dorvania.android.phone.view;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        synchronized (listView) {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
