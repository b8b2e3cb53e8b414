/*
 * Shows goods in a two-column grid on top of HeaderFooterAdapter, which supplies the item list,
 * the header and footer handling and the onItemClickListener field. The base class calls
 * createItemViewHolder and bindItemViewHolder, which hand off to the typed create and bind methods
 * here. Every item view gets this adapter as its click listener, and binding stores the adapter
 * position in the view's tag so onClick can report it to the registered listener. The square cover
 * size is computed once in the constructor from the screen width.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public class BrandGridAdapter extends HeaderFooterAdapter
        implements View.OnClickListener{

    private Context context;
    /**
     * Side length in pixels of the square cover image, set by computeItemSize.
     */
    private int itemSize;

    public BrandGridAdapter(Context context) {
        super(context);
        this.context = context;
        // Must run after context is assigned, since computeItemSize reads a dimension resource
        // through it.
        computeItemSize();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createBrandGridViewHolder(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BrandGridViewHolder) holder, position);
    }

    @Override
    public void onFooterBind() {
    }

    @Override
    public void setData(ArrayList datas) {
        setItems(datas);
        notifyDataSetChanged();
    }

    @Override
    public void addData(ArrayList datas) {
        // A null batch is ignored, but an empty one still triggers a full refresh.
        if(datas != null){
            appendItems(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever items before it shift.
        return position;
    }

    class BrandGridViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView descriptionView;
        TextView priceView;
        TextView favoriteView;
        ImageView soldOutView;

        BrandGridViewHolder(View itemView) {
            super(itemView);

            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_descrption);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            favoriteView = (TextView) itemView.findViewById(R.id.tv_favorite);
            soldOutView = (ImageView) itemView.findViewById(R.id.iv_sold_out);
        }
    }

    public BrandGridViewHolder createBrandGridViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the layout's root are not applied
        // here.
        final View itemView = View.inflate(context, R.layout.grid_item_brand, null);
        // One listener, this adapter, serves every item, and items are told apart by the position
        // tag set in bindViewHolder.
        itemView.setOnClickListener(this);
        return new BrandGridViewHolder(itemView);
    }

    public void bindViewHolder(BrandGridViewHolder holder, int position) {
        final ClazzData.Goods goodsList = (ClazzData.Goods) getItem(position);

        // the click listener sits on the item view and reads the position from its tag
        holder.itemView.setTag(position);


        // Recycled holders keep their cover params, so the height is rewritten only when it
        // differs from itemSize; only the height is set here, and the width comes from the layout.
        if (holder.cover.getLayoutParams().height != itemSize) {
            holder.cover.getLayoutParams().height = itemSize;
        }
        
        // soldout is parsed as an int: zero hides the sold-out badge and any other value shows it.
        holder.soldOutView.setVisibility(NumberUtils.toInt(goodsList.soldout) == 0  ? View.GONE : View.VISIBLE);
        ImageLoaderHelper.displayImage (goodsList.list_url, holder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);

        // With both brand_name and site_url present, the text is "[", then bias_line formatted
        // with brand and site, then "]", then the goods name; if either is null or empty, only the
        // goods name is shown.
        if (EmptyStringUtil.isEmptyOrNullString(goodsList.site_url)|| EmptyStringUtil.isEmptyOrNullString(goodsList.brand_name)) {
            holder.descriptionView.setText(goodsList.goods_name);
        } else {
            holder.descriptionView.setText(
                    "[" + StringHelper.getFormattedString(R.string.bias_line, goodsList.brand_name, goodsList.site_url) + "]"   + goodsList.goods_name);
        }

        // is_promote of 0 shows shop_price and any other value shows promote_price, converted by
        // floatToString and wrapped by the rmb string resource.
        holder.priceView.setText(StringHelper.getFormattedString(R.string.rmb, StringHelper.floatToString(goodsList.is_promote==0?goodsList.shop_price:goodsList.promote_price)));
        holder.favoriteView.setText(String.valueOf(goodsList.praise));
    }


    private void computeItemSize() {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.d_10);
        // Two columns share the width left after three margins (left, middle, right); e.g. a 1080
        // px screen with a 30 px margin gives (1080 - 90) / 2 = 495 px.
        int size = (int) ((DorvaNia.screenWidth - margin * 3)/2f);
        if(size != itemSize){
            itemSize = size;
        }
    }

    @Override
    public void onClick(View v) {
        if(onItemClickListener!=null){
            // The tag is the Integer set in bindViewHolder, and the cast unboxes it for the
            // listener.
            onItemClickListener.onItemClick(v,(Integer)v.getTag ());
        }
    }
}
