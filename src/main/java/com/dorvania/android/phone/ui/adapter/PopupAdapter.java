/*
 * Backs a popup grid of key-value choices, each row a PopupItem titled with the value and checked
 * when its key, parsed as an int, equals the selected value. setItems keeps the adapter's own copy
 * of the list, setSelectedIndex changes the selection, and both refresh the views.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.KeyValue;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.view.PopupItem;

import java.util.ArrayList;

public class PopupAdapter extends BaseAdapter {
    private ArrayList<KeyValue> items;
    private Context context;
    /**
     * Compared against each row's parsed key, not against the row's position.
     */
    private int selectedValue = 0;

    public PopupAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<KeyValue> items) {
        // The old list is the adapter's own copy, so clearing it leaves the caller's list
        // untouched.
        if (this.items != null)
            this.items.clear();

        // Copying means later edits to the caller's list do not reach the adapter.
        this.items = items == null ? null : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getKeyValue(position);
    }

    public KeyValue getKeyValue(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyValue keyValue = getKeyValue(position);
        PopupViewHolder holder = null;
        if (convertView == null) {
            holder = new PopupViewHolder();
            convertView = View.inflate(context, R.layout.grid_item_home_popup, null);
            // The inflated root itself must be a PopupItem for this cast to succeed.
            holder.popupItem = (PopupItem) convertView;
            convertView.setTag(holder);
        } else {
            holder = (PopupViewHolder) convertView.getTag();
        }
        holder.popupItem.setTitle(keyValue.value);
        // Puts the raw key on the row view under popup_item_key, separate from the holder kept in
        // the default tag.
        convertView.setTag(R.id.popup_item_key, keyValue.key);
        // E.g. a selectedValue of 3 checks the row whose key is "3"; NumberUtils.toInt decides
        // what a non-numeric key becomes.
        holder.popupItem.setChecked(selectedValue == NumberUtils.toInt(keyValue.key));
        return convertView;
    }

    public void setSelectedIndex(int index) {
        selectedValue = index;
        notifyDataSetChanged();
    }

    private static class PopupViewHolder {
        PopupItem popupItem;
    }
}
