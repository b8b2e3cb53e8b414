/*
 * Builds a popup grid cell that shows a site entry's count_name. The cell is checked when its
 * count_id matches that of the selected entry under ==. A recycled cell is reused when one is
 * passed in.
 */
package com.dorvania.android.phone.ui.comment.filter;

import android.content.Context;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.ClazzData;
import com.dorvania.android.phone.view.PopupItem;

public class SiteUrlItemBinder implements ItemBinder<ClazzData.SiteUrl> {

    ClazzData.SiteUrl selected;

    @Override
    public View getView(Context context, View convertView, ClazzData.SiteUrl item) {
        PopupItem view;
        if (convertView == null) {
            view = (PopupItem) View.inflate(context, R.layout.grid_item_home_popup, null);
        } else {
            view = (PopupItem) convertView;
        }

        view.setTitle(item.count_name);
        // Without a selection nothing is checked; otherwise only count_id is compared, not the
        // whole object.
        boolean checked = selected == null ? false : item.count_id == selected.count_id;
        view.setChecked(checked);
        // The entry is kept under id_top_item so code holding the view can recover it.
        view.setTag(R.id.id_top_item, item);
        view.invalidate();
        return view;
    }

    @Override
    public void setSelected(ClazzData.SiteUrl t) {
        selected = t;
    }
}
