/*
 * Lists brand categories as checkboxes and keeps at most one of them checked. The chosen position
 * is tracked in selectedPosition (-1 for none) and the box to uncheck in selectedCheckBox.
 * bindViewHolder tags each box with its position and with itself, sets its label and its checked
 * state from selectedPosition, and then attaches this adapter as listener. onCheckedChanged
 * unchecks the previous box when a different one is picked, updates the selection and reports the
 * position to the item click listener. With no listener set, the selection state is left
 * unchanged.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Category;
import com.dorvania.android.phone.util.LogUtils;

import java.util.ArrayList;

public class SelectBrandAdapter extends HeaderFooterAdapter implements CompoundButton.OnCheckedChangeListener {

    private int selectedPosition = -1;
    /**
     * Box last seen by onCheckedChanged, or bound at the selected position; a later pick of a
     * different box unchecks it.
     */
    private AppCompatCheckBox selectedCheckBox;

    public SelectBrandAdapter(Context context) {
        super(context);
    }

    @Override
    public void onFooterBind() {
    }

    @Override
    public void setData(ArrayList list) {
        super.setItems(list);
        notifyDataSetChanged();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BrandViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return createBrandHolder(parent, type);
    }

    @Override
    public void addData(ArrayList list) {
        if (list != null) {
            super.appendItems(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.onItemClickListener = listener;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public BrandViewHolder createBrandHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.list_item_select_brand, null);
        BrandViewHolder viewHolder = new BrandViewHolder(convertView);
        return viewHolder;
    }

    public void bindViewHolder(BrandViewHolder holder, int position) {
        Category data = (Category) getItem(position);

        // Two tags under separate keys: the position, for the listener, and the box itself, for
        // comparison with selectedCheckBox.
        holder.checkBox.setTag(R.id.check_position, position);
        holder.checkBox.setTag(R.id.check_view, holder.checkBox);
        holder.checkBox.setText(data.cat_name);
        // The listener is attached after setChecked, so a recycled box whose state flips here
        // does not reach onCheckedChanged.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (position == selectedPosition) {
            holder.checkBox.setChecked(true);
            // A rebound box at the selected position becomes the box to uncheck when another one
            // is picked.
            selectedCheckBox = holder.checkBox;
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(this);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (onItemClickListener != null) {
            // Only one box may stay checked: a different box unchecks the previous one
            if (selectedCheckBox != (AppCompatCheckBox) buttonView.getTag(R.id.check_view)
                    && (Integer) buttonView.getTag(R.id.check_position) != selectedPosition) {
                // Before any selection there is no previous box to uncheck.
                if (selectedCheckBox != null) {
                    LogUtils.debug("onCheckedChanged", "处理互斥");
                    // If the old box still has this listener, unchecking it re-enters this method.
                    // With selectedPosition 2 and box 5 checked, the nested call takes the
                    // deselect branch, sets selectedPosition to -1 and reports 2. This call then
                    // sets selectedPosition to 5 and reports 5.
                    selectedCheckBox.setChecked(false);
                }
            } else if (!isChecked && ((Integer) buttonView.getTag(R.id.check_position) == selectedPosition)) {
                // Unchecking the box that holds the selection clears it.
                LogUtils.debug("onCheckedChanged", "处理取消选择");
                selectedPosition = -1;
            }

            // Only a check stores a new position; an uncheck keeps whatever the branches above
            // left.
            if (isChecked) {
                selectedPosition = (Integer) buttonView.getTag(R.id.check_position);
            }

            // Set on uncheck as well, so it always names the box that changed last.
            selectedCheckBox = (AppCompatCheckBox) buttonView.getTag(R.id.check_view);
            onItemClickListener.onItemClick(buttonView, (Integer) buttonView.getTag(R.id.check_position));
        }
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {

        AppCompatCheckBox checkBox;
        TextView brandName;

        BrandViewHolder(View itemView) {
            super(itemView);
            brandName = (TextView) itemView.findViewById(R.id.tv_brand_name);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.cb_select);
        }
    }
}
