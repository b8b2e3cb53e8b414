// Part of the GridViewWithHeaderAndFooter stand-in: passes the app adapter's changes on to the
// adapter that adds the header cells.
package com.handmark.pulltorefresh.library.internal;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

class ChangeForwarder extends DataSetObserver {
    final BaseAdapter target;

    ChangeForwarder(BaseAdapter target) {
        this.target = target;
    }

    @Override
    public void onChanged() {
        target.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        target.notifyDataSetInvalidated();
    }
}
