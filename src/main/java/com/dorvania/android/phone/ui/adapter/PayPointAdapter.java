/*
 * List adapter for the points history. Each row shows an entry's change description, change time
 * and points value. The list is replaced through setItems, which refreshes the view; view holders
 * avoid repeated findViewById on reused rows.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.PayPoint;

import java.util.ArrayList;

public class PayPointAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setItems; getCount reports 0 while null, so no row is requested.
     */
    private ArrayList<PayPoint> items;

    public PayPointAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the positions.
        return i;
    }

    private static class PayPointHolder {
        TextView actionView;
        TextView timeView;
        TextView pointsView;
    }

    /**
     * The given list is kept by reference, not copied; later changes to it appear only after
     * another notifyDataSetChanged.
     */
    public void setItems(ArrayList<PayPoint> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PayPointHolder holder;
        if (view == null) {
            holder = new PayPointHolder();
            view = View.inflate(context, R.layout.list_item_paypoint, null);
            holder.actionView = (TextView) view.findViewById(R.id.tv_paypoin_action);
            holder.timeView = (TextView) view.findViewById(R.id.tv_paypoint_time);
            holder.pointsView = (TextView) view.findViewById(R.id.tv_paypoint_num);
            // The holder goes on the row's tag so a reused row gets its text views back without
            // lookups.
            view.setTag(holder);
        } else {
            holder = (PayPointHolder) view.getTag();
        }

        // All three fields are set on every bind, so a reused row never shows an earlier entry's
        // text.
        holder.actionView.setText(items.get(position).change_desc);
        holder.timeView.setText(items.get(position).change_time);
        holder.pointsView.setText(items.get(position).pay_points);

        return view;
    }
}
