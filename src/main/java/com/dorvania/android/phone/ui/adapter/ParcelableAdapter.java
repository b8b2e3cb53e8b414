/*
 * Backs an AdapterView with a Parcelable array and hands both row rendering and selection state to
 * an ItemBinder. getView passes the context, the recycled view and the item to the binder.
 * selectItem records the choice in the binder and redraws every row.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvania.android.phone.ui.comment.filter.ItemBinder;

public class ParcelableAdapter extends BaseAdapter {

    private Context context;
    private ItemBinder renderer;
    private Parcelable[] items;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ParcelableAdapter(Context context, ItemBinder renderer) {
        this.context = context;
        this.renderer = renderer;
    }

    public void setItems(Parcelable[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    public Parcelable getItemAt(int position) {
        // Throws when items is null, but getCount reports zero then.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return renderer.getView(context, view, getItemAt(position));
    }

    public void selectItem(Parcelable item) {
        renderer.setSelected(item);
        notifyDataSetChanged();
    }

}
