/*
 * Grid adapter that shows goods as square-cover cells with name, price, market price and a
 * sold-out badge. setItems replaces the list and appendItems adds to it, and both refresh the
 * grid. Each new cell is a FrameLayout with grid layout params that wraps the inflated item layout
 * and holds the view holder. The cover height is computed once from the screen width, so two
 * columns form squares.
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
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.PassTextView;

import java.util.ArrayList;

public class GoodsGridAdapter extends BaseListAdapter {

    private Context context;
    /**
     * Null until setItems is called; getCount treats null as empty.
     */
    private ArrayList<GoodsListV4> items;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Pixel height of each cover, set in the constructor by updateItemHeight.
     */
    private int itemHeight;

    @Override
    public void setData(Object data) {
        // The cast is unchecked, so data must be an ArrayList whose elements are GoodsListV4;
        // wrong element types fail only when a row is read.
        setItems((ArrayList<GoodsListV4>) data);
    }

    @Override
    public void appendData(Object data) {
        appendItems((ArrayList<GoodsListV4>) data);
    }

    @Override
    public Object getItem(int position) {
        return getGoods(position);
    }

    private static class GoodsViewHolder {
        ImageView coverView;
        PassTextView marketPriceView;
        TextView descriptionView;
        TextView priceView;
        ImageView soldOutView;
    }

    public GoodsGridAdapter(Context context) {
        this.context = context;
        updateItemHeight();
    }

    public void setItems(ArrayList<GoodsListV4> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(ArrayList<GoodsListV4> items) {
        if (items != null) {
            // setItems must already have been given a list, because addAll runs on it. That list
            // is the caller's own object, so the caller's list grows too.
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public GoodsListV4 getGoods(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the goods id converted to a long.
        return Long.valueOf(getGoods(position).goods_id);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final GoodsListV4 goods = getGoods(position);
        GoodsViewHolder holder;

        // 性能优化
        if (view == null) {
            holder = new GoodsViewHolder();
            // The inflated layout goes inside a new FrameLayout that carries AbsListView params
            // (full width, wrap height), which the grid uses to size the cell.
            view = new FrameLayout(context);

            // 添加layoutparams
            ViewGroup.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams
                    .WRAP_CONTENT);
            view.setLayoutParams(lp);
            View itemView = View.inflate(context, R.layout.grid_find_hot_goods_item, null);
            holder.coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            holder.descriptionView = (TextView) itemView.findViewById(R.id.tv_descrption);
            holder.priceView = (TextView) itemView.findViewById(R.id.tv_price);
            holder.marketPriceView = (PassTextView) itemView.findViewById(R.id.tv_market_price);
            holder.soldOutView = (ImageView) itemView.findViewById(R.id.iv_sold_out);
            ((ViewGroup)view).addView(itemView);
            // The holder is kept on the outer FrameLayout, which is the view the grid hands back
            // for reuse.
            view.setTag(holder);
        } else {
            holder = (GoodsViewHolder) view.getTag();
        }

        // Runs on every bind, so reused cells keep the computed square height; the height is
        // written only when it differs.
        if (holder.coverView.getLayoutParams().height != itemHeight) {
            holder.coverView.getLayoutParams().height = itemHeight;
        }
        holder.coverView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The first drawable is the placeholder while loading and the second is shown on a load
        // error.
        ImageLoaderHelper.displayImage(goods.thumbnail, holder.coverView, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
        holder.descriptionView.setText(goods.goods_name);
        holder.priceView.setText(StringHelper.getFormattedString(R.string.rmb, goods.goods_price));
        holder.marketPriceView.setPrices(goods.market_price, goods.goods_price);

        // A stock total below 1 (zero or negative) shows the badge; the else branch hides it again
        // on reused cells.
        if (goods.product_stock_total < 1) {
            holder.soldOutView.setVisibility(View.VISIBLE);
        } else {
            holder.soldOutView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Example: with screenWidth 1080 and a 12 dp margin of 36 px, each cover is (1080 - 36) / 2 =
     * 522 px wide and 522 px high.
     */
    private void updateItemHeight() {
        int margin = DensityUtil.dip2px(context, 12);
        int AVERAGE_WIDTH = (int) ((DorvaNia.screenWidth - margin) / 2f);
        int AVERAGE_HEIGHT = AVERAGE_WIDTH;
        if (AVERAGE_HEIGHT != itemHeight) {
            itemHeight = AVERAGE_HEIGHT;
        }
    }
}
