/*
 * Feeds a list-style grid of goods cells, each with a cover, title, price, like count, sold-out
 * badge and remaining-time countdown. The constructor derives one cover size from the screen
 * width. getView builds or reuses each cell, resizes the cover when needed and fills the cell from
 * the HomeGoods at that position. setData and appendData cast their argument to a List of
 * HomeGoods and refresh the whole grid.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.HomeGoods;
import com.dorvania.android.phone.util.StringHelper;

import java.util.List;

public class GoodsGridAdapter3 extends BaseListAdapter {

    private Context context;
    private int itemHeight;
    private List<HomeGoods> goods;
    /**
     * Cover params sized by computeItemSize and shared by all cells.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;

    private static class GoodsGridViewHolder {

        ImageView coverImage;
        TextView descriptionText;
        TextView priceText;
        TextView favoriteText;
        ImageView soldOutImage;
        TextView countDownText;
    }

    @Override
    public void setData(Object data) {
        setGoods((List<HomeGoods>) data);
    }

    @Override
    public void appendData(Object data) {
        appendGoods((List<HomeGoods>) data);
    }

    @Override
    public Object getItem(int position) {
        return getGoodsAt(position);
    }

    public GoodsGridAdapter3(Context context) {
        this.context = context;
        computeItemSize();
    }

    public void setGoods(List<HomeGoods> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public void appendGoods(List<HomeGoods> data) {
        if (data != null) {
            // Appends into the list given to setGoods, so setGoods must first have been called
            // with a modifiable list.
            goods.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    public HomeGoods getGoodsAt(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        HomeGoods goods = getGoodsAt(position);
        return Long.valueOf(goods.id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsGridViewHolder holder = null;
        View v = null;
        HomeGoods goods = getGoodsAt(position);
        // A new cell is a FrameLayout wrapping the inflated item, given AbsListView params so the
        // list accepts it. The holder is kept in the wrapper's tag for reuse.
        if (convertView == null) {
            holder = new GoodsGridViewHolder();
            v = new FrameLayout(context);
            v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View goodsItem = View.inflate(context, R.layout.grid_item_buy_limit_class, null);

            holder.coverImage = (ImageView) goodsItem.findViewById(R.id.iv_cover);
            holder.descriptionText = (TextView) goodsItem.findViewById(R.id.tv_descrption);
            holder.priceText = (TextView) goodsItem.findViewById(R.id.tv_price);
            holder.favoriteText = (TextView) goodsItem.findViewById(R.id.tv_favorite);
            holder.soldOutImage = (ImageView) goodsItem.findViewById(R.id.iv_sold_out);
            holder.countDownText = (TextView) goodsItem.findViewById(R.id.tv_count_down);

            ((ViewGroup)v).addView(goodsItem);

            v.setTag(holder);
        } else {
            holder = (GoodsGridViewHolder) convertView.getTag();
            v = convertView;
        }
        // A cover whose height differs, such as a newly inflated one, gets the shared params of
        // the computed width and height.
        if (holder.coverImage.getLayoutParams().height != itemHeight) {
            holder.coverImage.setLayoutParams(itemLayoutParams);
        }

        // A soldout value of 0 hides the badge; any other value shows it.
        holder.soldOutImage.setVisibility(goods.soldout == 0? View.GONE : View.VISIBLE);
        ImageLoaderHelper.displayImage(goods.img_url,
                holder.coverImage,
                R.drawable.icon_loading_290_290,
                R.drawable.icon_loaded_error);

        holder.descriptionText.setText(goods.title);
        // The countdown text comes from end_time and is refreshed only when the cell is rebound.
        holder.countDownText.setText(StringHelper.formatRemainingTime(goods.end_time));
        holder.favoriteText.setText(String.valueOf(goods.parise));
        holder.priceText.setText(StringHelper.getFormattedString(R.string.rmb, new Object[]{goods.descrdiscountiption}));

        return v;
    }

    private void computeItemSize() {
        int textSize = context.getResources().getDimensionPixelOffset(R.dimen.d_10);
        // Two columns with three d_10 gaps. For example, a screenWidth of 1080 and a d_10 of 20 px
        // give (1080 - 60) / 2 = 510 px wide.
        int width = (int) ((DorvaNia.screenWidth - textSize * 3) / 2f);
        // itemHeight is still 0 when the constructor calls this, so the branch runs whenever width
        // is non-zero.
        if (width != itemHeight) {
            // The cover height is 0.74 of its width: 510 px wide gives 377 px, because the cast
            // truncates 377.4.
            itemHeight = (int) (width * 0.74);
            itemLayoutParams = new RelativeLayout.LayoutParams(width, itemHeight);
        }
    }
}
