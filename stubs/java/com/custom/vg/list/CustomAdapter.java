// Stands in for the adapter of CustomListView (a blog library, never published): the views that
// CustomListView lays out.
package com.custom.vg.list;

import android.view.View;
import android.view.ViewGroup;

public abstract class CustomAdapter {
    CustomListView listView;

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public void notifyDataSetChanged() {
        if (listView != null) {
            listView.bindViews();
        }
    }
}
