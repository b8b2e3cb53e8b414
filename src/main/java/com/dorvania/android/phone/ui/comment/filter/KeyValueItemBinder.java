/*
 * Builds a popup grid cell that shows a KeyValue's value. It reuses a recycled cell when given
 * one. The cell is checked when its key equals the key of the selected item.
 */
package com.dorvania.android.phone.ui.comment.filter;

import android.content.Context;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.KeyValue;
import com.dorvania.android.phone.view.PopupItem;

public class KeyValueItemBinder implements ItemBinder<KeyValue> {

    KeyValue selected;

    @Override
    public View getView(Context context, View convertView, KeyValue item) {
        PopupItem view;
        if (convertView == null) {
            view = (PopupItem) View.inflate(context, R.layout.grid_item_brand_from, null);
        } else {
            view = (PopupItem) convertView;
        }

        view.setTitle(item.value);
        // Keys are compared with equals, so a different object with the same key still shows as
        // checked.
        view.setChecked(selected == null ? false : item.key.equals(selected.key));
        // The item is kept under id_middle_item so code holding the view can recover it.
        view.setTag(R.id.id_middle_item, item);
        view.invalidate();
        return view;
    }

    @Override
    public void setSelected(KeyValue t) {
        selected = t;
    }
}
