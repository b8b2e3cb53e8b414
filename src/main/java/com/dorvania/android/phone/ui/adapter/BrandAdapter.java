/*
 * RecyclerView adapter, built on HeaderFooterAdapter, that shows each brand as a checkbox and
 * keeps one selected brand. checkedPosition holds the selected row and checkedBox the checkbox
 * last bound or toggled for it. Binding restores each box's state from checkedPosition with the
 * listener detached. A user toggle runs onCheckedChanged, which unchecks the previous box, updates
 * both fields and reports the row to the item click listener. The footer has no text and no bind
 * work.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Brand;
import com.dorvania.android.phone.util.LogUtils;

import java.util.ArrayList;

public class BrandAdapter extends HeaderFooterAdapter implements View.OnClickListener, CompoundButton
        .OnCheckedChangeListener {

    private Context localContext;
    /**
     * This box is unchecked when a different row gets checked; it is set when the selected row is
     * bound and on every toggle.
     */
    private AppCompatCheckBox checkedBox;
    /**
     * -1 means no brand is selected; it changes only in onCheckedChanged and is read by
     * getCheckedPosition.
     */
    private int checkedPosition = -1;

    public BrandAdapter(Context context) {
        super(context);

        localContext = context;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
        bindViewHolder(brandViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BrandViewHolder viewHolder = createBrandViewHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void setData(ArrayList list) {
        setItems(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(ArrayList list) {
        if (list != null) {
            appendItems(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    @Override
    public void onFooterBind() {

    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the row's position, so ids are not tied to a particular brand.
        return position;
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkBox;

        BrandViewHolder(View itemView) {
            super(itemView);

            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.cb_select);
        }
    }

    public BrandViewHolder createBrandViewHolder(ViewGroup parent, int viewType) {
        View contentView = View.inflate(localContext, R.layout.list_item_select_brand, null);
        BrandViewHolder holder = new BrandViewHolder(contentView);
        return holder;
    }

    public void bindViewHolder(BrandViewHolder holder, int position) {
        Brand brand = (Brand) getItem(position);
        // The shared listener receives only the CompoundButton, so the row position and the box
        // itself are stored as tags for onCheckedChanged to read.
        holder.checkBox.setTag(R.id.check_position, position);
        holder.checkBox.setTag(R.id.check_view, holder.checkBox);
        holder.checkBox.setText(brand.brand_name);
        // The listener is detached while setChecked runs below, so a state change made while
        // binding does not reach onCheckedChanged.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (position == checkedPosition) {
            holder.checkBox.setChecked(true);
            // Keeps the box of the selected row, so checking another row can uncheck it.
            checkedBox = holder.checkBox;
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Selection is tracked only while a listener is set; without one, toggles change neither
        // checkedPosition nor checkedBox.
        if (onItemClickListener != null) {
            LogUtils.debug("onCheckedChanged", "isChecked = " + isChecked + "   position = " +
                    buttonView.getTag(R.id.check_position));
            // The event belongs to the current selection if it comes from the remembered box or
            // carries the remembered position.
            if (checkedBox == (AppCompatCheckBox) buttonView.getTag(R.id.check_view) || (int)
                    buttonView.getTag(R.id
                    .check_position) == checkedPosition) {
                // Only unchecking the selected row clears the selection; for example, with row 3
                // selected, unchecking row 3 sets checkedPosition to -1.
                if (!isChecked && (int) buttonView.getTag(R.id.check_position) == checkedPosition) {
                    LogUtils.debug("onCheckedChanged", "处理取消选择");
                    checkedPosition = -1;
                }
            } else {
                if (checkedBox != null) {
                    LogUtils.debug("onCheckedChanged", "处理互斥");
                    // setChecked(false) re-enters this method for the old box. Example: row 2
                    // selected, user checks row 5; the inner call clears checkedPosition to -1 and
                    // reports row 2, then the outer call sets checkedPosition to 5 and reports row
                    // 5. The listener therefore receives two calls.
                    checkedBox.setChecked(false);
                }
            }
            // An uncheck never sets a position, but checkedBox still moves to the box that fired.
            if (isChecked) checkedPosition = (int) buttonView.getTag(R.id.check_position);
            checkedBox = (AppCompatCheckBox) buttonView.getTag(R.id.check_view);
            onItemClickListener.onItemClick(buttonView, (int) buttonView.getTag(R.id
                    .check_position));
        }
    }
}
