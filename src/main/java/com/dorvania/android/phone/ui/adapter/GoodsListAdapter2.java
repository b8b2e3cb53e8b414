/*
 * Shows goods as RecyclerView cells inside a header/footer-aware adapter, each with a square
 * cover, title, price, like count, sold-out badge and countdown. The constructor fixes the cover
 * size from the screen width, and bindHolder fills each cell from the HomeGoods at that position.
 * A click reports the position stored in the cell's tag to the item listener. getFooterText
 * exposes the id of the last goods item.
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
import com.dorvania.android.phone.model.HomeGoods;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class GoodsListAdapter2 extends HeaderFooterAdapter implements View.OnClickListener {

    private Context context;
    private int itemHeight;

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView descriptionText;
        TextView priceText;
        TextView favoriteText;
        ImageView soldOutImage;
        TextView countDownText;

        GoodsViewHolder(View v) {
            super(v);
            coverImage = (ImageView) v.findViewById(R.id.iv_cover);
            descriptionText = (TextView) v.findViewById(R.id.tv_descrption);
            priceText = (TextView) v.findViewById(R.id.tv_price);
            favoriteText = (TextView) v.findViewById(R.id.tv_favorite);
            soldOutImage = (ImageView) v.findViewById(R.id.iv_sold_out);
            countDownText = (TextView) v.findViewById(R.id.tv_count_down);
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public Object getItem(int position) {
        // Returns the HomeGoods at that index of the item list, the same lookup that bindHolder
        // uses.
        return toDataPosition(position);
    }

    public GoodsListAdapter2(Context context) {
        super(context);
        this.context = context;
        computeItemHeight();
    }

    @Override
    public void onFooterBind() {
    }

    public GoodsViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.grid_item_buy_limit_class, null);
        // All cells share this adapter as their click listener, and onClick reads the row from the
        // tag set in bindHolder.
        v.setOnClickListener(this);
        GoodsViewHolder holder = new GoodsViewHolder(v);
        return holder;
    }

    public void bindHolder(GoodsViewHolder holder, int position) {
        HomeGoods goods = toDataPosition(position);

        // Reset on each bind, since a recycled cell still carries its old position.
        holder.itemView.setTag(position);

        if (holder.coverImage.getLayoutParams().height != itemHeight) {
            // Adjusts the existing params in place instead of replacing them, so their other
            // values stay as the layout set them.
            holder.coverImage.getLayoutParams().height = itemHeight;
        }

        // A soldout value of 0 hides the badge; any other value shows it.
        holder.soldOutImage.setVisibility(goods.soldout == 0? View.GONE : View.VISIBLE);
        ImageLoaderHelper.displayImage(goods.img_url,
                holder.coverImage,
                R.drawable.icon_loading_290_290,
                R.drawable.icon_loaded_error);

        holder.descriptionText.setText(goods.title);
        holder.countDownText.setText(StringHelper.formatRemainingTime(goods.end_time));
        holder.favoriteText.setText(String.valueOf(goods.parise));
        holder.priceText.setText(StringHelper.getFormattedString(R.string.rmb, new Object[]{goods.descrdiscountiption}));
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void setData(ArrayList items) {
        this.setItems(items);
        notifyDataSetChanged();
    }

    @Override
    public void addData(ArrayList items) {
        if (items != null) {
            this.appendItems(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public String getFooterText() {
        // Returns the last item's id, or an empty string when the list is empty or that id is
        // empty.
        String offset = "";
        if (!isEmpty()) {
            HomeGoods goods = toDataPosition(getItems().size() - 1);
            if (!TextUtils.isEmpty(goods.id)) {
                offset = goods.id;
            }
        }
        return offset;
    }

    public HomeGoods toDataPosition(int position) {
        // Indexes the item list directly, with no header offset applied.
        return (HomeGoods) getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they follow slots rather than goods.
        return position;
    }

    @Override
    public void onClick(View view) {
        onItemClickListener.onItemClick(view, (Integer) view.getTag());
    }

    private void computeItemHeight() {
        int textSize = context.getResources().getDimensionPixelOffset(R.dimen.d_10);
        // Two columns with three d_10 gaps, so a screenWidth of 1080 and a d_10 of 20 px give 510
        // px.
        int width = (int) ((DorvaNia.screenWidth - textSize * 3) / 2f);
        if (width != itemHeight) {
            // The cover is square: its height equals the column width.
            itemHeight = width;
        }
    }
}
