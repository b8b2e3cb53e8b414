/*
 * Shows an array of goods in a RecyclerView, with every size scaled from a 360-unit design width
 * to the screen width. onCreateViewHolder inflates a cell as wide as the square cover and sets the
 * cover size and text margins. bindGoods fills the cell and tags it with its position and its
 * goods_id. onClick reports the position to the listener, if one is set.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.GoodsListV4;

public class GoodsTagAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;

    /**
     * Null until setGoods is called; getItemCount treats null as zero items.
     */
    private GoodsListV4[] goodsList;

    /**
     * These sizes are computed once, when the adapter is created. Example: screenWidth 1080 gives
     * margins of 18 and 30 and a cover of 360 pixels.
     */
    private int descriptionMargin = (int) (DorvaNia.screenWidth * 6 / 360f);

    private int priceMargin = (int) (DorvaNia.screenWidth * 10 / 360f);

    private int coverSize = (int) (DorvaNia.screenWidth * 120 / 360f);

    private OnGoodsClickListener itemClickListener;

    public GoodsTagAdapter(Context context) {
        this.context = context;
    }

    public void setGoods(GoodsListV4[] goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.list_item_tag2_goods, null);
        // The cell is exactly as wide as the cover, with height wrapping its content.
        convertView.setLayoutParams(new RecyclerView.LayoutParams(coverSize, RecyclerView.LayoutParams.WRAP_CONTENT));

        ImageView cover = (ImageView) convertView.findViewById(R.id.iv_goods_cover);
        TextView description = (TextView) convertView.findViewById(R.id.tv_goods_description);
        TextView price = (TextView) convertView.findViewById(R.id.tv_goods_price);

        cover.getLayoutParams().width = coverSize;
        cover.getLayoutParams().height = coverSize;
        ((LinearLayout.LayoutParams) description.getLayoutParams()).setMargins(0, descriptionMargin, 0, 0);
        ((LinearLayout.LayoutParams) price.getLayoutParams()).setMargins(0, priceMargin, 0, 0);

        convertView.setOnClickListener(this);
        return new GoodsViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoods((GoodsViewHolder) holder, position);
    }

    public void bindGoods(GoodsViewHolder holder, int position) {
        GoodsListV4 goods = goodsList[position];
        holder.itemView.setTag(position);
        // The goods_id goes under the id_goods_data key so that it does not replace the plain
        // position tag that onClick reads.
        holder.itemView.setTag(R.id.id_goods_data, goods.goods_id);
        ImageLoaderHelper.displayImage(goods.thumbnail, holder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
        holder.description.setText(goods.goods_name);
        // The price text is the currency sign "￥" followed by goods_price as it stands.
        holder.price.setText("￥" + goods.goods_price);
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.length;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setItemClickListener provides a listener.
        if (itemClickListener != null) {
            itemClickListener.onGoodsClick((Integer) v.getTag(), v);
        }
    }

    public void setItemClickListener(OnGoodsClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView description;
        TextView price;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_goods_cover);
            description = (TextView) itemView.findViewById(R.id.tv_goods_description);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
        }
    }

    public interface OnGoodsClickListener {

        void onGoodsClick(int position, View view);
    }

}
