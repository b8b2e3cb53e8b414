/*
 * Builds pay-type rows where the item is an index into two string arrays, one of titles and one of
 * descriptions. New rows get a fixed height computed from their text line heights. That height is
 * kept in a field and reapplied to recycled rows. A row's check icon is selected when its index
 * equals the selected value.
 */
package com.dorvania.android.phone.ui.comment.filter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.util.DensityUtil;

public class PayTypeItemBinder implements ItemBinder<Integer> {

    private Integer selected;
    private int itemHeight;

    /**
     * Both arrays are read once when the binder is created. Every item index must be valid in both
     * arrays, or the lookups throw.
     */
    String[] titles = DorvaNia.appContext.getResources().getStringArray(R.array.pay_type_title);
    String[] descriptions = DorvaNia.appContext.getResources().getStringArray(R.array.pay_type_description);

    @Override
    public View getView(Context context, View convertView, Integer item) {
        View root;
        PayTypeViewHolder holder;

        if (convertView == null) {
            root = View.inflate(context, R.layout.list_item_pay_type, null);
            holder = new PayTypeViewHolder();
            holder.icon = (ImageView) root.findViewById(R.id.iv_check_state);
            holder.titleView = (TextView) root.findViewById(R.id.tv_pay_title);
            holder.descriptionView = (TextView) root.findViewById(R.id.tv_pay_description);
            // Row height: one title line, two description lines and the vertical spacing
            int titleHeight = holder.titleView.getLineHeight();
            int descriptionHeight = holder.descriptionView.getLineHeight();
            int paddings = DensityUtil.dpToPx(context, 32);
            itemHeight = titleHeight + paddings + descriptionHeight * 2;
            root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            int padding = DensityUtil.dpToPx(context, 10);
            root.setPadding(padding, padding, padding, padding);
            // Stores the holder so recycled rows skip the findViewById lookups.
            root.setTag(holder);
        } else {
            root = convertView;
            holder = (PayTypeViewHolder) convertView.getTag();
        }

        // itemHeight is recomputed only when a row is inflated. Recycled rows are set to the
        // latest value so all rows match.
        if (root.getLayoutParams() != null && root.getLayoutParams().height != itemHeight) {
            root.getLayoutParams().height = itemHeight;
        }

        // Integer.equals compares values, so index 2 matches any Integer 2, not only the same
        // object.
        holder.icon.setSelected(selected == null ? false : selected.equals(item));
        holder.titleView.setText(titles[item]);
        holder.descriptionView.setText(descriptions[item]);

        return root;
    }

    @Override
    public void setSelected(Integer t) {
        selected = t;
    }

    private static class PayTypeViewHolder {
        ImageView icon;
        TextView titleView;
        TextView descriptionView;
    }
}
