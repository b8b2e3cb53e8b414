/*
 * Base RecyclerView adapter backed by an ArrayList of items. Subclasses supply view holders and
 * binding, and this class handles counting and list changes. Bulk changes refresh everything,
 * while single inserts and removals go through overridable hooks that send item-level
 * notifications.
 */
package com.dorvania.android.phone.ui.comment.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ArrayRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<T> items;
    public Context context;

    public ArrayRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Keeps the given list by reference; a null list shows zero rows.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void setItemsArray(T[] items) {
        ArrayList<T> temp = new ArrayList<T>(items.length);
        for (T item : items) {
            temp.add(item);
        }
        setItems(temp);
    }

    /**
     * Only positions inside the current list are accepted, so an insert at the end (position ==
     * size) is silently ignored.
     */
    public void insertItem(int position, T item) {
        if (items != null && position < items.size()) {
            items.add(position, item);
            onItemInserted(position);
        }
    }

    /**
     * Requires that setItems has already supplied a non-null list.
     */
    public void appendItems(ArrayList<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end are ignored.
     */
    public void removeItem(int position) {
        if (items != null && position < items.size()) {
            items.remove(position);
            onItemRemoved(position);
        }
    }

    protected void onItemInserted(int position) {
        notifyItemInserted(position);
    }

    protected void onItemRemoved(int position) {
        notifyItemRemoved(position);
    }

    protected void onItemChanged(int position) {
        notifyItemChanged(position);
    }

}
