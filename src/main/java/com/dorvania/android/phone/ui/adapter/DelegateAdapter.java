/*
 * Generic ListView adapter that holds the item list itself but hands row rendering and selection
 * to an ItemBinder. getView passes the context, the recycled view and the item to the binder.
 * addItem and removeAt hand an item to the binder's setSelected and then refresh, so every row
 * redraws with the binder's state.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvania.android.phone.ui.comment.filter.ItemBinder;

import java.util.List;

public class DelegateAdapter<T> extends BaseAdapter {

    private Context context;

    private List<T> items;
    private ItemBinder delegate;

    public DelegateAdapter(Context context, ItemBinder delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Throws until setItems has supplied a list; getCount returns zero before then, so
        // ListView does not call this early.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return delegate.getView(context, convertView, getItem(position));
    }

    public void addItem(T c) {
        delegate.setSelected(c);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        // Looks up the item at position in the current list; position must be a valid index.
        delegate.setSelected(getItem(position));
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
