/*
 * Shows goods in a two-column grid inside a HeaderFooterAdapter, inflating each cell with itself
 * as click listener and binding image, name, price and a sold-out badge from the Goods at the
 * given position. The constructor computes one square cover size from the screen width, and every
 * bind applies it to the cover. Each cell's view is tagged with its position during binding, and
 * onClick reads that tag back to call the registered item listener, so setOnItemClickListener must
 * be called before cells can be tapped. The footer text comes from the last item's goods_id.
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
import com.dorvania.android.phone.model.Goods;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class GridHotGoodsAdapter extends HeaderFooterAdapter implements View.OnClickListener {
    private int imageHeight;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever builds GridHotHolder instances.
        bindItem((GridHotHolder) holder, position);
    }

    @Override
    public Object getItem(int position) {
        return toDataPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onFooterBind() {

    }

    /**
     * Sizes are computed once here, so a later change in DorvaNia.screenWidth is not picked up by
     * this adapter.
     */
    public GridHotGoodsAdapter(Context context) {
       super(context);
        computeImageHeight();
    }

    public GridHotHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.grid_find_hot_goods_item, null);
        view.setOnClickListener(this);
        return new GridHotHolder(view);
    }

    public void bindItem(GridHotHolder holder, int position) {
        Goods goods = toDataPosition(position);

        // The position tag is what onClick passes to the item listener; it is rewritten on every
        // bind because recycled views move between positions.
        holder.itemView.setTag(position);
        if (holder.cover.getLayoutParams().height != imageHeight) {
            holder.cover.getLayoutParams().height = imageHeight;
        }
        holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderHelper.displayImage(goods.thumbnail, holder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
        holder.title.setText(goods.goods_name);
        holder.price.setText(StringHelper.getFormattedString(R.string.rmb, goods.goods_price));

        // Only a stock total of exactly zero shows the badge; any other value hides it, which also
        // resets a recycled view that showed it before.
        if (goods.product_stock_total == 0) {
            holder.soldOutBadge.setVisibility(View.VISIBLE);
        } else {
            holder.soldOutBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(ArrayList items) {
        setItems(items);
        notifyDataSetChanged();
    }

    @Override
    public void addData(ArrayList items) {
        if (items != null) {
            appendItems(items);
            notifyDataSetChanged();
        }
    }

    public Goods toDataPosition(int position) {
        return (Goods) getItems().get(position);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        onItemClickListener.onItemClick(view, (int) view.getTag());
    }

    /**
     * Two columns share the screen width minus 23 dp of padding; for example a 1080 px screen at
     * 3x density gives (1080 - 69) / 2 = 505 px, used as the cover height.
     */
    private void computeImageHeight() {
        int padding = DensityUtil.dipToPx(context,23);
        int imageWidth = (int) ((DorvaNia.screenWidth-padding) / 2f);
        if (imageWidth != imageHeight) {
            imageHeight = imageWidth;
        }
    }

    @Override
    public String getFooterText() {
        // Returns the last loaded item's goods_id, or an empty string when there are no items or
        // that id is empty.
        if (isEmpty() == true) {
            return "";
        } else {
            Goods lastGoods = toDataPosition(getItems().size() - 1);
            if (TextUtils.isEmpty(lastGoods.goods_id)) {
                return "";
            }
            return lastGoods.goods_id;
        }
    }

    class GridHotHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView price;
        ImageView soldOutBadge;

        GridHotHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            title = (TextView) itemView.findViewById(R.id.tv_descrption);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            soldOutBadge = (ImageView) itemView.findViewById(R.id.iv_sold_out);
        }
    }
}
