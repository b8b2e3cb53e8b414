/*
 * Feeds goods cells to a list-based grid, with two empty spacer rows placed before the goods.
 * getCount, getGoodsAt, getItemId and getItemViewType all treat positions 0 and 1 as spacers and
 * map any position p from 2 up to goods index p - 2. getView builds a one-pixel spacer view or a
 * goods cell with a holder kept in its tag. A single square LayoutParams, sized once from the
 * screen width in the constructor, is shared by every cover.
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
import com.dorvania.android.phone.model.ClazzData;
import com.dorvania.android.phone.util.EmptyStringUtil;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class GoodsGridAdapter4 extends BaseListAdapter {

    private Context context;

    /**
     * The list set by setGoods; appendGoods adds into it directly, so setGoods must first be given
     * a non-null list.
     */
    private ArrayList<ClazzData.Goods> goods;

    private int coverSize;

    /**
     * One LayoutParams object, sized coverSize by coverSize and shared by all cover views.
     */
    private RelativeLayout.LayoutParams coverParams;

    private static class GridGoodsHolder {
        ImageView cover;

        TextView description;

        TextView price;

        TextView favorite;

        ImageView soldOut;
    }

    @Override
    public void setData(Object data) {
        // Unchecked cast: data must be an ArrayList of ClazzData.Goods.
        setGoods((ArrayList<ClazzData.Goods>) data);
    }

    @Override
    public void appendData(Object data) {
        appendGoods((ArrayList<ClazzData.Goods>) data);
    }

    @Override
    public Object getItem(int position) {
        return getGoodsAt(position);
    }

    public GoodsGridAdapter4(Context context) {
        this.context = context;
        updateCoverSize();
    }

    public void setGoods(ArrayList<ClazzData.Goods> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public void appendGoods(ArrayList<ClazzData.Goods> extraGoods) {
        if (extraGoods != null) {
            goods.addAll(extraGoods);
            notifyDataSetChanged();
        }
    }

    // The first two positions are empty spacer rows.
    @Override
    public int getCount() {
        return goods == null ? 0 : (goods.size() + 2);
    }

    public ClazzData.Goods getGoodsAt(int position) {
        // Example: position 2 gives goods index 0, and positions 0 and 1 give null.
        return (position < 2) ? null : goods.get(position - 2);
    }

    @Override
    public long getItemId(int position) {

        // Spacers report id 0; goods ids are parsed from goods_id, and hasStableIds promises these
        // ids stay with their items.
        return position < 2 ? 0 : Long.valueOf(getGoodsAt(position).goods_id);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a spacer and type 1 is a goods cell, matching the two types above, so getView
        // only receives recycled views of the kind it is building.
        return position < 2 ? 0 : 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (position < 2) {
            if (convertView == null)
                convertView = new View(context);
            // Full width and one pixel high, so each spacer takes almost no space.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
            return convertView;
        } else {
            ClazzData.Goods goods = getGoodsAt(position);
            GridGoodsHolder holder;
            if (convertView == null) {
                holder = new GridGoodsHolder();
                convertView = View.inflate(context, R.layout.grid_item_class, null);
                holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
                holder.description = (TextView) convertView.findViewById(R.id.tv_descrption);
                holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.favorite = (TextView) convertView.findViewById(R.id.tv_favorite);
                holder.soldOut = (ImageView) convertView.findViewById(R.id.iv_sold_out);
                holder.cover.setLayoutParams(coverParams);
                convertView.setTag(holder);
            } else {
                holder = (GridGoodsHolder) convertView.getTag();
            }

            // Reapplies the shared params if a recycled cover has a height other than coverSize.
            if (holder.cover.getLayoutParams().height != coverSize) {
                holder.cover.setLayoutParams(coverParams);
            }

            // A parsed soldout of zero hides the badge, and any other value shows it.
            holder.soldOut.setVisibility(NumberUtils.toInt(goods.soldout) == 0 ? View.GONE : View.VISIBLE);

            ImageLoaderHelper.displayImage(goods.list_url, holder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
            // With both brand and site present, the text is "[" plus bias_line formatted with
            // brand and site, then "]", then the name; otherwise the name alone.
            if (!EmptyStringUtil.isEmptyOrNullString(goods.site_url) && !EmptyStringUtil.isEmptyOrNullString(goods.brand_name)) {
                String srcStr = "[" + StringHelper.getFormattedString(R.string.bias_line, goods.brand_name, goods.site_url) + "]" + goods.goods_name;
                holder.description.setText(srcStr);
            } else {
                holder.description.setText(goods.goods_name);
            }
            // is_promote of 0 selects shop_price and any other value selects promote_price.
            holder.price.setText(StringHelper.getFormattedString(R.string.rmb, StringHelper.floatToString(goods.is_promote == 0 ? goods.shop_price : goods.promote_price)));
            holder.favorite.setText(String.valueOf(goods.praise));
        }
        return convertView;
    }

    // Two columns with three gaps of d_10 across the screen width.
    private void updateCoverSize() {
        int dimen = context.getResources().getDimensionPixelOffset(R.dimen.d_10);
        // Example: screenWidth 720 and d_10 of 20 give (720 - 60) / 2 = 330 pixels.
        int size = (int) ((DorvaNia.screenWidth - dimen * 3) / 2f);
        if (size != coverSize) {
            coverSize = size;
            // The shared params object is rebuilt only when the size changes.
            coverParams = new RelativeLayout.LayoutParams(size, size);
        }
    }

}
