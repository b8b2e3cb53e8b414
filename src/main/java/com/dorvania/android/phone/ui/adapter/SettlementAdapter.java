/*
 * Shows the goods of a settlement as rows with cover image, name, price and quantity. setGoodsList
 * replaces goodsList and refreshes, and getCount is zero until a list is set. getView reuses the
 * tagged holder of a recycled row, or else inflates the row and caches its four views in a new
 * holder.
 */
package com.dorvania.android.phone.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class SettlementAdapter extends BaseAdapter {

    private BaseActivity activity;
    /**
     * Public field; assigning it directly skips the refresh that setGoodsList performs.
     */
    public ArrayList<GoodsListV4> goodsList;

    public SettlementAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setGoodsList(ArrayList<GoodsListV4> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return getGoods(position);
    }

    public GoodsListV4 getGoods(int position) {
        // Throws when no list is set or the position is out of range.
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SettlementViewHolder viewHolder = new SettlementViewHolder();

        // Only a freshly inflated row has its views looked up; a recycled row supplies them from
        // its tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.list_item_settlement, null);
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
            viewHolder.description = (TextView) convertView.findViewById(R.id.tv_description);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.count = (TextView) convertView.findViewById(R.id.tv_count);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SettlementViewHolder) convertView.getTag();
        }

        viewHolder.cover.setTag(position);

        GoodsListV4 goods = getGoods(position);

        viewHolder.description.setText(goods.goods_name);
        // Price and goods_number are passed as arguments to format resources through StringHelper.
        viewHolder.price.setText(StringHelper.getFormattedString(R.string.rmb, goods.goods_price));
        viewHolder.count.setText(StringHelper.getFormattedString(R.string.x_, goods.goods_number));
        // The image is requested on every bind, so a recycled row shows the current goods item's
        // thumbnail, with loading and error drawables in the meantime.
        ImageLoaderHelper.displayImage(
                goods.thumbnail, viewHolder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);

        return convertView;
    }

    private static class SettlementViewHolder {
        ImageView cover;
        TextView description;
        TextView price;
        TextView count;
    }

}
