/*
 * Shows goods in a two-column list grid that starts with two empty one-pixel spacer rows at
 * positions 0 and 1. Every lookup subtracts that offset of two. View types 0 and 1 keep spacer
 * views and goods views in separate recycling pools. Each goods row is a FrameLayout wrapping the
 * inflated item layout and is padded on its outer side by column. The square cover size is
 * computed once in the constructor.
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
import com.dorvania.android.phone.model.ClazzData;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.EmptyStringUtil;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class ClazzGoodsAdapter extends BaseListAdapter {
	private Context context;
    /**
     * 商品
     */
    private ArrayList<ClazzData.Goods> goods;
    private int itemSize;
	/**
	 * One LayoutParams instance, itemSize by itemSize, shared by every cover ImageView.
	 */
	private RelativeLayout.LayoutParams itemParams;
	public ClazzGoodsAdapter(Context context) {
		this.context = context;
        computeItemSize();
	}

    @Override
    public void setData(Object object) {
        setItems((ArrayList<ClazzData.Goods>) object);
    }

    @Override
    public void appendData(Object object) {
        appendItems((ArrayList<ClazzData.Goods>) object);
    }

    public void setItems(ArrayList<ClazzData.Goods> items){
        // Stores the caller's list itself, and appendItems later adds into this same list.
        goods = items;
        notifyDataSetChanged();
    }

    public void appendItems(ArrayList<ClazzData.Goods> items){
        if(null != items){
            // Adds into the list given to setItems, so a non-null list must have been set first.
            goods.addAll(items);
            notifyDataSetChanged();
        }
    }
	
	@Override
	public int getCount() {
		// Two spacer rows sit above the goods, e.g. 5 goods give a count of 7; a null list gives 0
		// rather than 2.
		return goods == null ? 0 : goods.size() + 2;
	}

    @Override
    public Object getItem(int i) {
        return getGoods(i);
    }

    public ClazzData.Goods getGoods(int position) {
        // Positions 0 and 1 are spacers with no goods; position 2 maps to the first goods.
        if(position < 2) {
            return null;
        }
        return goods.get(position - 2);
    }

	@Override
	public long getItemId(int position) {
        if(position < 2) {
            return 0;
        }
        // goods_id is parsed to a long, and a non-numeric id throws NumberFormatException; spacers
        // get id 0.
        return Long.valueOf(getGoods(position).goods_id);
	}

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < 2 ? 0 : 1;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from goods_id rather than from positions, which is what this flag tells the
        // list.
        return true;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if(position < 2) {
            if(null == convertView){
                convertView = new View(context);
            }
            // A full-width spacer one pixel high; the params are set on every call, including for
            // recycled views.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
            return convertView;
        }
		ClazzData.Goods goods = getGoods(position);
        GoodsViewHolder viewHolder;
		if (convertView == null) {
            viewHolder = new GoodsViewHolder();
			FrameLayout view = new FrameLayout(context);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			View content = View.inflate(context, R.layout.grid_item_class, null);
			viewHolder.cover = (ImageView) content.findViewById(R.id.iv_cover);
			viewHolder.descriptionView = (TextView) content.findViewById(R.id.tv_descrption);
			viewHolder.priceView = (TextView) content.findViewById(R.id.tv_price);
			viewHolder.favoriteView = (TextView) content.findViewById(R.id.tv_favorite);
			viewHolder.soldOutView = (ImageView) content.findViewById(R.id.iv_sold_out);
            // Every cover receives the same shared itemParams instance.
            viewHolder.cover.setLayoutParams(itemParams);
			view.addView(content);
            convertView = view;
			convertView.setTag(viewHolder);
		} else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
		}

		// Goods start at position 2, so even positions form the left column and get left padding
		// and odd positions form the right column and get right padding; e.g. position 2 is left
		// and position 3 is right.
		if (position % 2 == 0) {
			convertView.setPadding(DensityUtil.dipToPx(context, 10), 0, 0, 0);
		} else {
			convertView.setPadding(0, 0, DensityUtil.dipToPx(context, 10), 0);
		}

        // A recycled cover whose height differs from itemSize gets the shared params again.
        if (viewHolder.cover.getLayoutParams().height != itemSize) {
            viewHolder.cover.setLayoutParams(itemParams);
		}

		// soldout is parsed as an int: zero hides the sold-out badge and any other value shows it.
		viewHolder.soldOutView.setVisibility(NumberUtils.toInt(goods.soldout)== 0 ? View.GONE: View.VISIBLE);
		ImageLoaderHelper.displayImage(goods.list_url, viewHolder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);

        // With both site_url and brand_name present, the text is "[", then bias_line formatted
        // with brand and site, then "]", then the goods name; otherwise only the name is shown.
        if (EmptyStringUtil.isEmptyOrNullString(goods.site_url)||EmptyStringUtil.isEmptyOrNullString(goods.brand_name)) {
            viewHolder.descriptionView.setText(goods.goods_name);
        } else {
            viewHolder.descriptionView.setText(
                    "[" + StringHelper.getFormattedString(R.string.bias_line, goods.brand_name, goods.site_url) + "]"   + goods.goods_name);
        }

        // is_promote of 0 shows shop_price and any other value shows promote_price.
        viewHolder.priceView.setText(StringHelper.getFormattedString(R.string.rmb,
                StringHelper.floatToString(goods.is_promote==0?goods.shop_price:goods.promote_price)));

        viewHolder.favoriteView.setText(String.valueOf(goods.praise));
		return convertView;
	}
    private static class GoodsViewHolder {
        ImageView cover;

        TextView descriptionView;

        TextView priceView;

        TextView favoriteView;

        ImageView soldOutView;
    }

    private void computeItemSize() {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.d_10);
        // Two columns share the width left after three margins, e.g. a 720 px screen with a 20 px
        // margin gives (720 - 60) / 2 = 330 px.
        int size = (int) ((DorvaNia.screenWidth - margin * 3)/2f);
        if(size != itemSize){
            itemSize = size;
            // The params are built only when the size changes; since this runs from the
            // constructor, that happens when itemSize moves from its initial 0.
            itemParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        }
    }
}
