/*
 * Shows category goods as grid cells in a RecyclerView, built on HeaderFooterAdapter, which holds
 * the item list that setItems, appendItems and getItem work on. createItemViewHolder inflates a
 * cell and makes the adapter its click listener. bindClass fills the cell and stores the position
 * in its tag, which onClick reads back and passes to onItemClickListener. The constructor works
 * out the cover height once from the screen width, and every bound cell takes that height.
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
import com.dorvania.android.phone.model.ClazzData;
import com.dorvania.android.phone.util.EmptyStringUtil;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

@Deprecated
public class ClassGoodsAdapter extends HeaderFooterAdapter implements View.OnClickListener {

    /**
     * Cover height in pixels shared by all cells; updateCoverHeight sets it in the constructor.
     */
    private int coverHeight;
    private Context context;

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindClass((ClassViewHolder) holder, position);
    }

    public ClassGoodsAdapter(Context context) {
        super(context);
        this.context = context;
        // Must run after context is assigned, because updateCoverHeight reads resources through
        // it.
        updateCoverHeight();
    }

    @Override
    public void onFooterBind() {
    }

    @Override
    public void setData(ArrayList data) {
        setItems(data);
    }

    @Override
    public void addData(ArrayList data) {
        // A null page is ignored, so the list already shown stays as it is.
        if (data != null) {
            appendItems(data);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // Id of the last loaded goods, or an empty string.
    @Override
    public String getFooterText() {
        String text;
        if (isEmpty()) {
            text = "";
        } else {
            // Assumes every item is a ClazzData.Goods, as the cast requires.
            ClazzData.Goods goods = (ClazzData.Goods) getItem(getItems().size() - 1);
            text = TextUtils.isEmpty(goods.goods_id) ? "" : goods.goods_id;
        }

        return text;
    }

    @Override
    public long getItemId(int position) {
        // Long.valueOf parses goods_id, so a non-numeric or null id throws NumberFormatException.
        return Long.valueOf(((ClazzData.Goods) getItem(position)).goods_id);
    }

    @Override
    public ClassViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.grid_item_class, null);
        // Every cell shares this adapter as its listener; onClick tells rows apart by the position
        // tag set in bindClass.
        view.setOnClickListener(this);
        return new ClassViewHolder(view);
    }

    public void bindClass(ClassViewHolder holder, int position) {
        ClazzData.Goods goods = (ClazzData.Goods) getItem(position);
        holder.itemView.setTag(position);
        // Recycled holders keep their layout params, so the height is written only when it differs
        // from coverHeight.
        if (holder.cover.getLayoutParams().height != coverHeight) {
            holder.cover.getLayoutParams().height = coverHeight;
        }
        // NumberUtils.toInt parses soldout; zero hides the sold-out badge and any other value
        // shows it.
        holder.soldOut.setVisibility(NumberUtils.toInt(goods.soldout) == 0 ? View.GONE : View.VISIBLE);

        ImageLoaderHelper.displayImage(goods.list_url, holder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
        if (!EmptyStringUtil.isEmptyOrNullString(goods.site_url) && !EmptyStringUtil.isEmptyOrNullString(goods.brand_name)) {
            // When both brand and site are present, the text is "[" plus bias_line formatted with
            // brand and site, then "]", then the goods name.
            String srcStr = "[" + StringHelper.getFormattedString(R.string.bias_line, goods.brand_name, goods.site_url) + "]" + goods.goods_name;
            holder.description.setText(srcStr);
        } else {
            holder.description.setText(goods.goods_name);
        }
        // is_promote of 0 selects shop_price and any other value selects promote_price; the price
        // is formatted into the rmb string.
        holder.price.setText(StringHelper.getFormattedString(R.string.rmb, StringHelper.floatToString(goods.is_promote == 0 ? goods.shop_price : goods.promote_price)));
        holder.favorite.setText(String.valueOf(goods.praise));
    }

    private void updateCoverHeight() {
        int dimen = context.getResources().getDimensionPixelOffset(R.dimen.d_10);
        // Example: screenWidth 1080 and d_10 of 30 give (1080 - 90) / 2 = 495 pixels.
        int height = (int) ((DorvaNia.screenWidth - dimen * 3) / 2f);
        if (height != coverHeight) {
            coverHeight = height;
        }
    }

    @Override
    public void onClick(View v) {
        onItemClickListener.onItemClick(v, (Integer) v.getTag());
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;

        TextView description;

        TextView price;

        TextView favorite;

        ImageView soldOut;

        ClassViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            description = (TextView) itemView.findViewById(R.id.tv_descrption);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            favorite = (TextView) itemView.findViewById(R.id.tv_favorite);
            soldOut = (ImageView) itemView.findViewById(R.id.iv_sold_out);
        }
    }

}
