/*
 * Shows new products in a two-column grid inside a HeaderFooterAdapter, binding cover, name,
 * price, favorite count and a sold-out badge from the NewProduct at each position. The constructor
 * builds square image layout params from the screen width and a spacing dimension, and each bind
 * copies their height onto the cover. Cells carry their position as a tag, which onClick hands to
 * the registered item listener. setData and addData here only replace or append items and do not
 * call notifyDataSetChanged themselves.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.NewProduct;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class GridNewProductAdapter extends HeaderFooterAdapter implements View.OnClickListener {

    private RelativeLayout.LayoutParams imageParams;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NewProductHolder) holder, position);
    }

    @Override
    public Object getItem(int position) {
        return toDataPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onFooterBind() {

    }

    public GridNewProductAdapter(Context context) {
        super(context);
        computeImageParams();
    }
    public NewProductHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.grid_item_class, null);
        view.setOnClickListener(this);
        return new NewProductHolder(view);
    }

    public void bindItem(NewProductHolder holder, int position) {
        NewProduct product = toDataPosition(position);

        holder.itemView.setTag(position);
        // Only the height is taken from imageParams; the cover keeps its own layout params object,
        // which is changed in place.
        if (holder.cover.getLayoutParams().height != imageParams.height) {
            holder.cover.getLayoutParams().height = imageParams.height;
        }
        // Any nonzero soldout value shows the badge and zero hides it.
        holder.soldOutBadge.setVisibility(product.soldout == 0 ? View.GONE : View.VISIBLE);
        ImageLoaderHelper.displayImage(product.list_url, holder.cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
        holder.title.setText(product.goods_name);
        // A promote flag of zero uses shop_price and any other value uses promote_price; the
        // chosen float is turned into text and placed into the rmb format string.
        holder.price.setText(StringHelper.getFormattedString(R.string.rmb, StringHelper.floatToString(product.is_promote == 0 ? product.shop_price : product.promote_price)));
        holder.favoriteCount.setText(String.valueOf(product.praise));
    }

    @Override
    public void setData(ArrayList items) {
        setItems(items);
    }

    @Override
    public void addData(ArrayList items) {
        if (items != null) {
            appendItems(items);
        }
    }

    public NewProduct toDataPosition(int position) {
        return (NewProduct) getItems().get(position);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        onItemClickListener.onItemClick(view, (int) view.getTag());
    }

    /**
     * Two columns share the screen width minus three spacings; for example 1080 px with 30 px
     * spacing gives (1080 - 90) / 2 = 495 px for both width and height. The params are rebuilt
     * only when none exist yet or the height differs.
     */
    private void computeImageParams() {
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.spacing);
        int imageHeight = (int) ((DorvaNia.screenWidth - spacing * 3) / 2f);
        if ((imageParams == null) || (imageHeight != imageParams.height)) {
            imageParams = new RelativeLayout.LayoutParams(imageHeight, imageHeight);
        }
    }

    @Override
    public String getFooterText() {
        return null;
    }

    class NewProductHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView price;
        TextView favoriteCount;
        ImageView soldOutBadge;

        NewProductHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            title = (TextView) itemView.findViewById(R.id.tv_descrption);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            favoriteCount = (TextView) itemView.findViewById(R.id.tv_favorite);
            soldOutBadge = (ImageView) itemView.findViewById(R.id.iv_sold_out);
        }
    }
}
