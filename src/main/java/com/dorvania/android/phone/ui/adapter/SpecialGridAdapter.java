/*
 * Grid adapter for special-topic goods. The first two positions are 1-pixel spacer views; later
 * positions show a goods cell with square cover, sold-out marker, optional brand prefix, price and
 * praise count. getCount adds two to the data size, and getSpecialItem and getItemId shift
 * positions back by two. getItemViewType separates spacers (type 0) from cells (type 1), so
 * ListView only recycles a view into a position of the same type. computeItemSize runs once, in
 * the constructor, and one LayoutParams object is shared by every cover.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.SpecialGridItem;
import com.dorvania.android.phone.util.EmptyStringUtil;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class SpecialGridAdapter extends BaseListAdapter {

    private Context context;
    /**
     * Data list without the two spacer rows; the index into it is the position minus 2.
     */
    private ArrayList<SpecialGridItem> items;
    private int itemSize;
    /**
     * Single instance built in computeItemSize and set on every cover view.
     */
    private RelativeLayout.LayoutParams layoutParams;

    public SpecialGridAdapter(Context context) {
        this.context = context;
        computeItemSize();
    }

    @Override
    public void setData(Object data) {
        onItemsReset((ArrayList) data);
    }

    @Override
    public void appendData(Object data) {
        // With no list yet, the appended list itself becomes the data; otherwise its elements are
        // copied in, which needs data to be non-null.
        if (items == null) {
            setItems((ArrayList) data);
        } else {
            items.addAll((ArrayList) data);
            notifyDataSetChanged();
        }
    }

    public void setItems(ArrayList<SpecialGridItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void onItemsReset(ArrayList<SpecialGridItem> listItem) {

    }

    @Override
    public Object getItem(int position) {
        return getSpecialItem(position);
    }

    // The first two positions are empty placeholder rows without data
    public SpecialGridItem getSpecialItem(int position) {
        // For example, position 5 maps to items index 3, while positions 0 and 1 yield null.
        return position < 2 ? null : items.get(position - 2);
    }

    @Override
    public int getCount() {
        // Zero rows when no list is set; otherwise the data size plus the two spacers, so 10 items
        // give 12 rows.
        return items == null ? 0 : items.size() + 2;
    }

    @Override
    public long getItemId(int position) {

        // Spacers share id 0. A cell's id is its goods_id parsed as a long, which throws for a
        // null or non-numeric id.
        return (position < 2) ? 0 : Long.valueOf(getSpecialItem(position).goods_id);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < 2 + 0 ? 0 : 1;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from goods_id, so ListView can match rows by id across refreshes.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        if (position < 2) {
            if (convertView == null) {
                // Spacer positions only ever receive type-0 views to recycle, so convertView here
                // is always a plain View.
                view = new View(context);
            } else {
                view = convertView;
            }
            // The spacer fills the width at a height of 1 pixel, so it takes almost no room.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return view;
        }

        GridViewHolder holder;
        SpecialGridItem item = getSpecialItem(position);

        if (convertView != null) {
            holder = (GridViewHolder) convertView.getTag();
        } else {
            holder = new GridViewHolder();
            convertView = View.inflate(context, R.layout.grid_item_class, null);
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.description = (TextView) convertView.findViewById(R.id.tv_descrption);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.favorite = (TextView) convertView.findViewById(R.id.tv_favorite);
            holder.soldOut = (ImageView) convertView.findViewById(R.id.iv_sold_out);

            // A new cell takes the shared square params at creation.
            holder.cover.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        }

        // Reapplies the shared params if the cover's height has drifted from itemSize.
        if (holder.cover.getLayoutParams().height != itemSize) {
            holder.cover.setLayoutParams(layoutParams);
        }

        // A soldout of 0 hides the marker; any other value shows it.
        holder.soldOut.setVisibility(item.soldout == 0 ? View.GONE : View.VISIBLE);
        ImageLoaderHelper.displayImage(
                item.list_pic, holder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);

        // The bracketed brand prefix needs both site_url and brand_name; if either is empty or
        // null, the plain goods_name is shown.
        if (!EmptyStringUtil.isEmptyOrNullString(item.site_url)
                && !EmptyStringUtil.isEmptyOrNullString(item.brand_name)) {
            String brand = StringHelper.getFormattedString(
                    R.string.bias_line, item.brand_name, item.site_url);
            holder.description.setText("[" + brand + "]" + item.goods_name);
        } else {
            holder.description.setText(item.goods_name);
        }

        holder.price.setText(StringHelper.getFormattedString(
                R.string.rmb, StringHelper.floatToString(item.is_promote == 0 ? item.shop_price : item.promote_price)));
        holder.favorite.setText(String.valueOf(item.praise));

        return convertView;
    }

    // Two square columns with three gaps across the screen width
    private void computeItemSize() {

        int space = context.getResources().getDimensionPixelOffset(R.dimen.d_10);
        // For example, a 720-pixel screen with a 15-pixel space gives (720 - 45) / 2 = 337.5,
        // truncated to 337.
        int itemSize = (int) ((DorvaNia.screenWidth - (space * 3)) / 2.0f);
        // The params are rebuilt only when the size changes; itemSize starts at 0, so a nonzero
        // size builds them on the first call.
        if (itemSize != this.itemSize) {
            this.itemSize = itemSize;
            layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        }
    }

    private static class GridViewHolder {
        ImageView cover;
        TextView description;
        TextView price;
        TextView favorite;
        ImageView soldOut;
    }
}
