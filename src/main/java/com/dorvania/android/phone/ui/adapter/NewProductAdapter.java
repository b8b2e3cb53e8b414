/*
 * Feeds a list-based grid of NewProduct items and puts two one-pixel empty views in front of the
 * products, so every product position is shifted by two. setProducts replaces the list and
 * appendProducts adds to it, and both call notifyDataSetChanged; the generic setData, appendData
 * and getItem delegate to them. getView recycles views by view type, builds a GridProductHolder
 * for product rows and sizes covers with a square side computed once from the screen width.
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
import com.dorvania.android.phone.model.NewProduct;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class NewProductAdapter extends BaseListAdapter {

    /**
     * One shared square LayoutParams instance, applied to every cover; imageSize is its side
     * length.
     */
    private RelativeLayout.LayoutParams imageParams;
    private int imageSize;
    private Context context;
    /**
     * Kept by reference from setProducts, so appendProducts adds into the same list the caller
     * passed in.
     */
    private ArrayList<NewProduct> products;

    @Override
    public void setData(Object data) {
        setProducts((ArrayList<NewProduct>) data);
    }

    @Override
    public void appendData(Object data) {
        appendProducts((ArrayList<NewProduct>) data);
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    public NewProductAdapter(Context context) {
        super();
        this.context = context;
        computeImageSize();
    }

    public void setProducts(ArrayList<NewProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored; if no list exists yet, one is created before appending.
     */
    public void appendProducts(ArrayList<NewProduct> products) {
        if (products != null) {
            if (this.products == null)
                this.products = new ArrayList<NewProduct>();
            this.products.addAll(products);
            notifyDataSetChanged();
        }
    }

    // The first two rows are one-pixel placeholders
    @Override
    public int getCount() {
        // A null list reports 0 rows rather than 2, so the placeholders appear only once products
        // are set; 10 products give 12 rows.
        return products == null ? 0 : products.size() + 2;
    }

    public NewProduct getProduct(int position) {
        // Positions 0 and 1 return null; position 5 maps to products.get(3).
        return position < 2 ? null : products.get(position - 2);
    }

    @Override
    public long getItemId(int position) {
        // Both placeholders report id 0; product rows use goods_id converted with Long.valueOf.
        return position < 2 ? 0 : Long.valueOf(getProduct(position).goods_id);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for the two placeholders and 1 for products, so a recycled convertView for a
        // product row already carries a holder tag.
        return position < 2 ? 0 : 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Placeholder rows are bare Views whose height is set to 1px on every call.
        if (position < 2) {
            if (convertView == null) {
                convertView = new View(this.context);
            }
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            NewProduct product = getProduct(position);
            GridProductHolder holder;
            if (convertView == null) {
                holder = new GridProductHolder();
                convertView = View.inflate(this.context, R.layout.grid_item_class, null);
                holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
                holder.description = (TextView) convertView.findViewById(R.id.tv_descrption);
                holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.praise = (TextView) convertView.findViewById(R.id.tv_favorite);
                holder.soldOut = (ImageView) convertView.findViewById(R.id.iv_sold_out);
                // A new cover gets the shared square params.
                holder.cover.setLayoutParams(imageParams);
                convertView.setTag(holder);
            } else {
                holder = (GridProductHolder) convertView.getTag();
            }

            // Reapplies the shared params when a recycled cover's height no longer matches
            // imageSize.
            if (holder.cover.getLayoutParams().height != imageSize) {
                holder.cover.setLayoutParams(imageParams);
            }

            holder.soldOut.setVisibility(product.soldout == 0 ? View.GONE : View.VISIBLE);

            ImageLoaderHelper.displayImage(product.list_url, holder.cover,
                    R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
            holder.description.setText(product.goods_name);
            // Shows shop_price when is_promote is 0 and promote_price otherwise, turned into text
            // by floatToString and formatted through R.string.rmb.
            holder.price.setText(StringHelper.getFormattedString(R.string.rmb,
                    StringHelper.floatToString(product.is_promote == 0 ? product.shop_price : product.promote_price)));
            holder.praise.setText(String.valueOf(product.praise));

        }

        return convertView;
    }


    private void computeImageSize() {
        int dividerWidth = this.context.getResources().getDimensionPixelOffset(
                R.dimen.d_10);
        // Subtracts three d_10 widths from the screen width and halves the rest: 1080px with d_10
        // of 30px gives (1080 - 90) / 2 = 495.
        int size = (int) ((DorvaNia.screenWidth - dividerWidth * 3) / 2f);
        if (size != imageSize) {
            imageSize = size;
            imageParams = new RelativeLayout.LayoutParams(size, size);
        }
    }

    private static class GridProductHolder {
        ImageView cover;
        ImageView soldOut;
        TextView description;
        TextView price;
        TextView praise;
    }

}
