/*
 * RecyclerView version of the special-topic goods grid, built on HeaderFooterAdapter. Each cell
 * shows a cover of computed height, a sold-out marker, an optional bracketed brand prefix, price
 * and praise count. setData replaces and addData appends the base class's items, each with a
 * refresh. createGoodsGridHolder makes this adapter the click listener of each cell,
 * bindViewHolder tags the cell with its position, and onClick passes that position to the listener
 * from setOnItemClickListener.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.SpecialGridItem;
import com.dorvania.android.phone.util.EmptyStringUtil;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class SpecialGridRecyclerAdapter extends HeaderFooterAdapter implements View.OnClickListener {

    /**
     * Pixel height written into every cover's layout params; set once by computeItemHeight.
     */
    private int itemHeight;

    public SpecialGridRecyclerAdapter(Context context) {
        super(context);
        computeItemHeight();
    }

    @Override
    public void onFooterBind() {
    }

    @Override
    public void setData(ArrayList list) {
        setItems(list);
        notifyDataSetChanged();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GoodsGridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return createGoodsGridHolder(parent, type);
    }

    @Override
    public Object getItem(int position) {
        // The position is used directly as an index into the base item list.
        return toDataPosition(position);
    }

    @Override
    public void addData(ArrayList list) {
        if (list != null) {
            appendItems(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.onItemClickListener = listener;
    }

    @Override
    public String getFooterText() {
        // An empty list has no last item to read an id from.
        if (isEmpty()) {
            return "";
        }

        // Reads the id field of the last item, while getItemId reads goods_id instead; an empty or
        // null id gives an empty string.
        SpecialGridItem item = toDataPosition(getItems().size() - 1);
        return TextUtils.isEmpty(item.id) ? "" : item.id;
    }

    @Override
    public long getItemId(int position) {

        // Positions 0 and 1 get id 0; others parse goods_id as a long, which throws
        // NumberFormatException for a null or non-numeric value.
        return (position < 2) ? 0 : Long.valueOf(toDataPosition(position).goods_id);
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag written in bindViewHolder; a listener must be set before
        // the first click.
        onItemClickListener.onItemClick(v, (Integer) v.getTag());
    }

    public GoodsGridViewHolder createGoodsGridHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.grid_item_class, null);
        GoodsGridViewHolder viewHolder = new GoodsGridViewHolder(convertView);

        convertView.setOnClickListener(this);
        return viewHolder;
    }

    public void bindViewHolder(GoodsGridViewHolder holder, int position) {
        SpecialGridItem item = toDataPosition(position);
        // Retagged on every bind, so a recycled cell reports its current position.
        holder.itemView.setTag(position);
        // Changes only the height, and only when it differs, keeping the rest of the inflated
        // params.
        if (holder.cover.getLayoutParams().height != itemHeight) {
            holder.cover.getLayoutParams().height = itemHeight;
        }

        // A soldout of 0 hides the marker; any other value shows it.
        holder.soldOut.setVisibility(item.soldout == 0 ? View.GONE : View.VISIBLE);
        ImageLoaderHelper.displayImage(
                item.list_pic, holder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);

        // The brand prefix is added only when both site_url and brand_name are non-empty.
        if (!EmptyStringUtil.isEmptyOrNullString(item.site_url)
                && !EmptyStringUtil.isEmptyOrNullString(item.brand_name)) {
            String brand = StringHelper.getFormattedString(
                    R.string.bias_line, item.brand_name, item.site_url);
            holder.description.setText("[" + brand + "]" + item.goods_name);
        } else {
            holder.description.setText(item.goods_name);
        }

        // An is_promote of 0 picks shop_price; anything else picks promote_price.
        holder.price.setText(StringHelper.getFormattedString(
                R.string.rmb, StringHelper.floatToString(item.is_promote == 0 ? item.shop_price : item.promote_price)));
        holder.favorite.setText(String.valueOf(item.praise));
    }

    public SpecialGridItem toDataPosition(int position) {
        return (SpecialGridItem) getItems().get(position);
    }

    // Two square columns with three gaps across the screen width
    private void computeItemHeight() {

        int space = context.getResources().getDimensionPixelOffset(R.dimen.d_10);
        // For example, a 1080-pixel screen with a 30-pixel space gives (1080 - 90) / 2 = 495
        // pixels.
        int itemHeight = (int) ((DorvaNia.screenWidth - space * 3) / 2.0f);
        if (itemHeight != this.itemHeight) {
            this.itemHeight = itemHeight;
        }
    }

    class GoodsGridViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView description;
        TextView price;
        TextView favorite;
        ImageView soldOut;

        GoodsGridViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            description = (TextView) itemView.findViewById(R.id.tv_descrption);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            favorite = (TextView) itemView.findViewById(R.id.tv_favorite);
            soldOut = (ImageView) itemView.findViewById(R.id.iv_sold_out);
        }
    }
}
