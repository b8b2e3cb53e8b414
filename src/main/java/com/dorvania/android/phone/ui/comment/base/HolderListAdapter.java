/*
 * Base ListView adapter over a List that reuses row views. Subclasses create a row, name the child
 * view ids to look up, and fill the row from a ViewCache on every getView. The lookups happen once
 * per new row and are stored as the row's tag. Later recycled rows reuse those stored views. The
 * mutators change the shared list in place and refresh the whole list.
 */
package com.dorvania.android.phone.ui.comment.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class HolderListAdapter<TItem> extends BaseAdapter {

    protected LayoutInflater inflater = null;
    protected Context context;

    private List<TItem> items;

    public HolderListAdapter(Context context, List<TItem> items) {
        this.context = context;
        // Held by reference; the add, remove and clear methods below require it to be non-null.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<TItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return items == null ? 0 : items.size();
    }

    public void addFirst(TItem item) {
        items.add(0, item);
        notifyDataSetChanged();
    }

    public void addLast(TItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Finds the item by equals. An item not in the list gives index -1, which setItemAt's bounds
     * check turns into a no-op.
     */
    public void updateItem(TItem item) {
        int i = items.indexOf(item);
        setItemAt(i, item);
    }

    public void setItemAt(int index, TItem item) {
        if (index >= 0 && index <= items.size() -1) {
            items.set(index, item);
            notifyDataSetChanged();
        }
    }


    public List<TItem> getItems() {
        return items;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public TItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    public void removeItemAt(int position) {
        if (items.size() > 0 && position >= 0 && position <= items.size() - 1) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Inflates with no parent, so layout params from the root element of the layout are not
     * applied.
     */
    public final View inflateView(int layoutResID) {
        return inflater.inflate(layoutResID, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewCache cache = null;
        if (convertView == null) {
            cache = new ViewCache();
            view = createView(position, cache);
            if (view == null) {
                // A subclass may decline to create a row by returning null, and then no cache is
                // attached.
                return null;
            }

            // Look up the child views once and keep them in the cache attached to the row
            int[] ids = getViewIds();
            if (ids == null) {
                ids = new int[0];
            }
            for (int id : ids) {
                cache.putView(id, view.findViewById(id));
            }
            view.setTag(cache);
        } else {
            // Recycled views must have come from this adapter, since their tag is assumed to be a
            // ViewCache.
            cache = (ViewCache) convertView.getTag();
            view = convertView;
        }

        // Runs for both new and recycled rows, so bindView must set every visible field to avoid
        // showing stale data.
        bindView(position, cache);

        return view;
    }

    public abstract View createView(int position, ViewCache cache);

    public abstract int[] getViewIds();

    public abstract void bindView(int position, ViewCache cache);

}
