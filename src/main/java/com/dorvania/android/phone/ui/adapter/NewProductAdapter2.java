/*
 * Binds a list of NewProduct items to product cards and adds one footer cell after them, so the
 * item count is always the list size plus one. Card and footer sizes are worked out once in the
 * constructor from the screen width and kept in fields that both view holders read, so
 * computeSizes has to run before any holder is built. Tapping a card opens GoodsDetailActivity
 * with that product's name and id, then logs a tracking event. setProducts swaps in a new list and
 * refreshes every row.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.NewProduct;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.EmptyStringUtil;
import com.dorvania.android.phone.util.StringHelper;

import java.util.ArrayList;

public class NewProductAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The view type values are returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;

    private BaseActivity activity;
    private ArrayList<NewProduct> products;

    /**
     * Built in computeSizes and given to holder roots that arrive without layout params.
     */
    private RelativeLayout.LayoutParams productLayoutParams;
    private RelativeLayout.LayoutParams footerLayoutParams;

    private int itemWidth;
    private int itemHeight;
    private int footerWidth;

    /**
     * Sizes are computed here, before RecyclerView can ask for any holder, because both holder
     * constructors read the size fields.
     */
    public NewProductAdapter2(BaseActivity ctx) {
        activity = ctx;
        computeSizes();
    }

    /**
     * Keeps the caller's list reference; later changes to that list only appear after another
     * notify call.
     */
    public void setProducts(ArrayList<NewProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER)
        {
            // Views are inflated with a null root, which is why the holder constructors check for
            // missing layout params.
            return new FooterViewHolder(View.inflate(activity, R.layout.adapter_item_bottom, null));
        }
        return new ProductViewHolder(View.inflate(activity, R.layout.list_item_news_header, null));
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; every other position is a product.
        return isFooterPosition(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    private boolean isFooterPosition(int position) {
        // When products is null the count is 1, so position 0 is the footer.
        return position == getItemCount() - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder)
        {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            // Footer positions never reach this line, so position is always below products.size().
            final NewProduct product = products.get(position);
            // onClick reads this tag to find which product was tapped.
            productViewHolder.container.setTag(position);
            productViewHolder.container.setOnClickListener(this);
            // A soldout value of 0 hides the sold-out badge; any other value shows it.
            productViewHolder.soldOutView.setVisibility(product.soldout == 0 ? View.GONE : View.VISIBLE);
            if (!EmptyStringUtil.isEmptyOrNullString(product.site_url) && !EmptyStringUtil.isEmptyOrNullString(product.brand_name))
            {
                productViewHolder.descriptionView.setText(product.goods_name);
            }
            else {
                productViewHolder.descriptionView.setText(product.goods_name);
            }

            // Any non-zero is_promote shows promote_price, and 0 shows shop_price, formatted into
            // the rmb string.
            productViewHolder.priceView.setText(StringHelper.getFormattedString(R.string.rmb, StringHelper.floatToString(product.is_promote == 0 ? product.shop_price : product.promote_price)));
            ImageLoaderHelper.displayImage(product.list_url, productViewHolder.coverImage, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer
        return products == null ? 1 : products.size() + 1;
    }

    @Override
    public void onClick(View v) {
        // This is the position stored at bind time.
        int position = (Integer) v.getTag();
        NewProduct product = products.get(position);

        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("extra_string_title", product.goods_name);
        intent.putExtra("extra_string_goodid", product.goods_id);

        activity.startActivity(intent);

        // The section label is 1-based, so the product at position 0 is logged as "new-1-1".
        TrackManager.getInstance().trackPageWithSection(activity, "goods_" + product.goods_id, "new-1-" + (position + 1));
    }

    private void computeSizes() {
        // Compute width and height.
        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.d_10);
        // For example, a 1080 px screen with 30 px padding gives (1080 - 90) / 2.7 = 366.67, which
        // truncates to 366; itemHeight is then (int) 439.2 = 439.
        int w = (int) ((DorvaNia.screenWidth - padding * 3) / 2.7f);
    	if (w != itemHeight) {
            footerWidth = activity.getResources().getDimensionPixelOffset(R.dimen.d_30);
            itemWidth = w;
            itemHeight = (int) (itemWidth * 1.2);
            // The footer uses the narrow d_30 width but the same height as a product card, so the
            // row keeps one height.
            footerLayoutParams = new RelativeLayout.LayoutParams(footerWidth, itemHeight);
            productLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
    	}
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(footerLayoutParams);
            } else {
                itemView.getLayoutParams().width = itemWidth;
                itemView.getLayoutParams().height = itemHeight;
            }
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView coverImage, soldOutView;
        TextView descriptionView, priceView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_descrption);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            soldOutView = (ImageView)itemView.findViewById(R.id.iv_sold_out);

            // Views inflated without a parent have no layout params, so the prebuilt ones are set
            // here.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(productLayoutParams);
            } else {
                itemView.getLayoutParams().width = itemHeight;
                itemView.getLayoutParams().height = itemHeight;
            }

            if (coverImage.getLayoutParams() != null) {
                // Leaves 25 dp below the cover inside the card height, for example 439 px minus 25
                // dp converted to pixels.
                coverImage.getLayoutParams().height = itemHeight - DensityUtil.dpToPx(activity, 25.0f);
            }
        }
    }
}
