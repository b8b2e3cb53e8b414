/*
 * RecyclerView adapter, built on HeaderFooterAdapter, that shows goods in a grid of cells with
 * cover, name and price. setData replaces and addData appends the base class's items, each
 * followed by a refresh. createHotGoodsHolder makes this adapter the click listener of every cell,
 * and bindViewHolder stores the position in the cell's tag, so onClick can pass it to the listener
 * from setOnItemClickListener. The cover height is computed once, in the constructor.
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
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

@Deprecated
public class HotGoodsAdapter2 extends HeaderFooterAdapter implements View.OnClickListener {

    /**
     * Pixel height applied to every cover, set by computeItemHeight.
     */
    private int itemHeight;

    public HotGoodsAdapter2(Context context) {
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
        bindViewHolder((HotGoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return createHotGoodsHolder(parent, type);
    }

    @Override
    public Object getItem(int position) {
        // Returns the GoodsListV4 at that index of the base item list; no header offset is applied
        // here.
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
        // With no items there is no last id to report.
        if (isEmpty()) {
            return "";
        }

        // Reads the last item, for example index 2 when there are three items; an empty or null
        // goods_id also yields an empty string.
        GoodsListV4 item = toDataPosition(getItems().size() - 1);
        return TextUtils.isEmpty(item.goods_id) ? "" : item.goods_id;
    }

    @Override
    public long getItemId(int position) {

        // Positions 0 and 1 get id 0. Other positions parse goods_id as a long, which throws
        // NumberFormatException for a null or non-numeric id.
        return (position < 2) ? 0 : Long.valueOf(toDataPosition(position).goods_id);
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in bindViewHolder; a listener must be set before the
        // first click, because it is called without a null check.
        onItemClickListener.onItemClick(v, (Integer) v.getTag());
    }

    public HotGoodsViewHolder createHotGoodsHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.grid_find_hot_goods_item, null);
        HotGoodsViewHolder viewHolder = new HotGoodsViewHolder(convertView);

        convertView.setOnClickListener(this);
        return viewHolder;
    }

    public void bindViewHolder(HotGoodsViewHolder holder, int position) {
        GoodsListV4 item = toDataPosition(position);
        // The tag is rewritten on every bind, so a recycled cell reports its current position.
        holder.itemView.setTag(position);
        // Writes into the cover's existing layout params only when the height differs; this needs
        // the inflated cover to already have params.
        if (holder.cover.getLayoutParams().height != itemHeight) {
            holder.cover.getLayoutParams().height = itemHeight;
        }

        // The sold-out marker is hidden for every goods item here.
        holder.soldOut.setVisibility(View.GONE);
        ImageLoaderHelper.displayImage(
                item.thumbnail, holder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);

        holder.description.setText(item.goods_name);

        holder.price.setText(StringHelper.getFormattedString(
                R.string.rmb, item.goods_price));
    }

    public GoodsListV4 toDataPosition(int position) {
        return (GoodsListV4) getItems().get(position);
    }

    // Two square columns with three gaps across the screen width
    private void computeItemHeight() {

        int space = context.getResources().getDimensionPixelOffset(R.dimen.d_10);
        // For example, a 1080-pixel screen with a 20-pixel space gives (1080 - 60) / 2 = 510
        // pixels.
        int itemHeight = (int) ((DorvaNia.screenWidth - space * 3) / 2.0f);
        if (itemHeight != this.itemHeight) {
            this.itemHeight = itemHeight;
        }
    }

    class HotGoodsViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView description;
        TextView price;
        TextView favorite;
        ImageView soldOut;

        HotGoodsViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            description = (TextView) itemView.findViewById(R.id.tv_descrption);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            favorite = (TextView) itemView.findViewById(R.id.tv_favorite);
            soldOut = (ImageView) itemView.findViewById(R.id.iv_sold_out);
        }
    }
}
