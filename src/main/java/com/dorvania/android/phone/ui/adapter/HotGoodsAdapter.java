/*
 * Shows hot goods as image tiles in a RecyclerView built on HeaderFooterAdapter, whose setItems,
 * appendItems and getItems hold the item list. Each bound tile is tagged with its position, so the
 * adapter, acting as every tile's click listener, can pass that position to the
 * OnItemClickListener. The cover height is computed once from the screen width, and the footer
 * text is the goods_id of the last loaded item.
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
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.PassTextView;

import java.util.ArrayList;

public class HotGoodsAdapter extends HeaderFooterAdapter implements View.OnClickListener {

    /**
     * Set by computeImageHeight in the constructor; every cover is forced to this height with
     * FIT_XY scaling.
     */
    private int imageHeight;

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHotGoodsViewHolder((HotGoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        return createHotGoodsViewHolder(viewGroup, viewType);
    }

    @Override
    public Object getItem(int position) {
        // Returns the GoodsListV4 at this position.
        return toDataPosition(position);
    }

    public HotGoodsAdapter(Context context) {
        super(context);
        computeImageHeight();
    }


    @Override
    public void onFooterBind() {
    }

    public HotGoodsViewHolder createHotGoodsViewHolder(ViewGroup viewGroup, int i) {
        View v = View.inflate(context, R.layout.grid_find_hot_goods_item, null);
        v.setOnClickListener(this);
        return new HotGoodsViewHolder(v);
    }

    public void bindHotGoodsViewHolder(HotGoodsViewHolder holder, int i) {
        // The position is stored as an Integer tag, which onClick unboxes.
        GoodsListV4 item = toDataPosition(i);
        holder.itemView.setTag(i);
        // Only the height is forced; the width comes from the layout.
        if (holder.coverImage.getLayoutParams().height != imageHeight) {
            holder.coverImage.getLayoutParams().height = imageHeight;
        }
        holder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderHelper.displayImage(item.thumbnail, holder.coverImage, R.drawable.icon_loading_290_290,
                R.drawable.icon_loaded_error);
        holder.descriptionText.setText(item.goods_name);
        // The price is formatted through the rmb string resource, and the market price view gets
        // both prices.
        holder.priceText.setText(StringHelper.getFormattedString(R.string.rmb, item.goods_price));
        holder.marketPriceText.setPrices(item.market_price, item.goods_price);

        // Sold-out status reads product_stock_total; a value below 1 shows the badge.
        if (item.product_stock_total < 1) {
            holder.soldOutImage.setVisibility(View.VISIBLE);
        } else {
            holder.soldOutImage.setVisibility(View.GONE);
        }

    }

    @Override
    public void setData(ArrayList list) {
        // Replaces the whole list and redraws; addData below appends instead and ignores null.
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
    public GoodsListV4 toDataPosition(int position) {
            // Casts the entry to GoodsListV4, so a list holding another type throws
            // ClassCastException here.
            return (GoodsListV4) getItems().get(position);
    }
    class HotGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView descriptionText;
        TextView priceText;
        PassTextView marketPriceText;
        ImageView soldOutImage;

        HotGoodsViewHolder(View convertView) {
            super(convertView);
            coverImage = ((ImageView) convertView.findViewById(R.id.iv_cover));
            descriptionText = (TextView) convertView.findViewById(R.id.tv_descrption);
            priceText = (TextView) convertView.findViewById(R.id.tv_price);
            marketPriceText = (PassTextView) convertView.findViewById(R.id.tv_market_price);
            soldOutImage = (ImageView) convertView.findViewById(R.id.iv_sold_out);
        }
    }


    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Stores the listener in the base class's field, which onClick reads.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before any tile is tapped.
        onItemClickListener.onItemClick(v, (Integer) v.getTag());
    }

    /**
     * Half of the screen width minus 12dp. For example, a 1080-pixel width with 12dp = 36 pixels
     * at density 3 gives (1080 − 36) / 2 = 522.
     */
    private void computeImageHeight() {
        int totalWidth = DensityUtil.dipToPx(context, 12.0F);
        int unit = (int) ((DorvaNia.screenWidth - totalWidth) / 2f);
        if (unit != imageHeight) {
            imageHeight = unit;
        }
    }

    @Override
    public String getFooterText() {
        // An empty list gives an empty footer. Otherwise the footer is the last item's goods_id,
        // or empty when that id is null or empty.
        if(isEmpty()){
            return "";
        }else{
            GoodsListV4 data = toDataPosition(getItems().size()-1);
            return TextUtils.isEmpty(data.goods_id)?"":data.goods_id;
        }
    }
}
