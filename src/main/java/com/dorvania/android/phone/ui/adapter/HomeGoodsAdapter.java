/*
 * Shows a mixed feed of HomeGoods records in a RecyclerView, picking one of seven view types per
 * item from its show and type fields. getDataItemType2 decides the type, createGoodsHolder
 * inflates one of four layouts for it and wraps it in a HomeGoodsHolder, and bindGoods switches on
 * the same type again to fill the views that layout uses. Sizes come from the constructor: padding
 * is 10dp in pixels and itemHeight is derived from the screen width, and both are read on every
 * bind. Each item view carries its list position as a tag, which onClick hands to the listener
 * given to setOnItemClickListener.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.HomeGoods;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.BorderImageView;

import java.util.ArrayList;

public class HomeGoodsAdapter extends HeaderFooterAdapter implements View.OnClickListener {

    /**
     * View type codes returned by getDataItemType2 and switched on in createGoodsHolder and
     * bindGoods; they are separate from the numeric values held in HomeGoods.show and type.
     */
    private static final int TYPE_BUY_LIMIT = 0;
    private static final int TYPE_ACTIVITY = 1;
    private static final int TYPE_CATEGORY = 2;
    private static final int TYPE_ACTIVITY_SMALL = 3;
    private static final int TYPE_ACTIVITY_BANNER = 4;
    private static final int TYPE_ACTIVITY_WIDE = 5;
    private static final int TYPE_BRAND = 6;

    /**
     * padding is 10dp converted to pixels and used as container padding; itemHeight is the cover
     * height every bind ends with.
     */
    private int padding, itemHeight;
    private Context context;

    /**
     * Both sizes are computed once here, so a later change to DorvaNia.screenWidth does not reach
     * an existing adapter.
     */
    public HomeGoodsAdapter(Context context) {
        super(context);
        this.context = context;
        padding = DensityUtil.dpToPx(context, 10);
        computeItemHeight();
    }

    @Override
    public void onFooterBind() {
    }

    @Override
    public long getItemId(int position) {
        HomeGoods good = (HomeGoods) getItems().get(position);
        return Long.valueOf(good.id);
    }

    /**
     * Checks show first: 6, 7, 8 and 9 map to TYPE_BUY_LIMIT, TYPE_ACTIVITY_BANNER,
     * TYPE_ACTIVITY_WIDE and TYPE_BRAND. Any other show value falls through to type, where 6 gives
     * TYPE_ACTIVITY, 4 gives TYPE_CATEGORY and anything else TYPE_ACTIVITY_SMALL. For example show
     * 7 with type 4 yields TYPE_ACTIVITY_BANNER, since show is tested first.
     */
    @Override
    public int getDataItemType2(int position) {
        HomeGoods goods = (HomeGoods) getItems().get(position);
        if (NumberUtils.toInt(goods.show) == 6) {
            return TYPE_BUY_LIMIT;
        } else if (NumberUtils.toInt(goods.show) == 7) {
            return TYPE_ACTIVITY_BANNER;
        } else if (NumberUtils.toInt(goods.show) == 8) {
            return TYPE_ACTIVITY_WIDE;
        } else if (NumberUtils.toInt(goods.show) == 9) {
            return TYPE_BRAND;
        } else {
            if (NumberUtils.toInt(goods.type) == 6) {
                return TYPE_ACTIVITY;
            } else if (NumberUtils.toInt(goods.type) == 4) {
                return TYPE_CATEGORY;
            } else {
                return TYPE_ACTIVITY_SMALL;
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createGoodsHolder(parent, viewType);
    }

    /**
     * Holds every view any of the four layouts may provide; findViewById returns null for an id
     * the inflated layout lacks, so a bindGoods branch can use a field only if its layout contains
     * that id.
     */
    class HomeGoodsHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        ImageView cover;
        ImageView brandLogo;
        TextView brand;
        TextView description;
        TextView price;
        TextView praise;
        ImageView heart;
        TextView countDown, discount;
        ImageView soldOut;
        ImageView tag1;
        ImageView tag2;
        ImageView buyerIcon;
        TextView buyerName, buyerTag, goodsTag;
        ImageView divider;

        public HomeGoodsHolder(View view) {
            super(view);
            container = (FrameLayout) view.findViewById(R.id.fl_container);
            cover = (ImageView) view.findViewById(R.id.iv_cover);
            brandLogo = (BorderImageView) view.findViewById(R.id.iv_brand);
            brand = (TextView) view.findViewById(R.id.tv_brand);
            description = (TextView) view.findViewById(R.id.tv_description);
            price = (TextView) view.findViewById(R.id.tv_price);
            praise = (TextView) view.findViewById(R.id.tv_praise);
            heart = (ImageView) view.findViewById(R.id.iv_heart);
            soldOut = (ImageView) view.findViewById(R.id.iv_sold_out);
            tag1 = (ImageView) view.findViewById(R.id.iv_tag1);
            tag2 = (ImageView) view.findViewById(R.id.iv_tag2);
            buyerIcon = (ImageView) view.findViewById(R.id.iv_buyer_icon);
            buyerName = (TextView) view.findViewById(R.id.tv_buyer_name);
            buyerTag = (TextView) view.findViewById(R.id.tv_buyer_tag);
            goodsTag = (TextView) view.findViewById(R.id.tv_goods_tag);
            divider = (ImageView) view.findViewById(R.id.iv_divide);
            discount = (TextView) view.findViewById(R.id.tv_discount);
            countDown = (TextView) view.findViewById(R.id.tv_count_down);
        }
    }

    /**
     * TYPE_ACTIVITY, TYPE_ACTIVITY_SMALL, TYPE_ACTIVITY_BANNER and TYPE_ACTIVITY_WIDE share one
     * layout and differ only in how bindGoods sizes and pads it. Every type getDataItemType2 can
     * return has a case here, so view is set before the click listener is attached.
     */
    public HomeGoodsHolder createGoodsHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_BUY_LIMIT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_buy_limit, parent, false);
                break;
            case TYPE_ACTIVITY:
            case TYPE_ACTIVITY_SMALL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_activity, parent, false);
                break;
            case TYPE_CATEGORY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_class, parent, false);
                break;
            case TYPE_ACTIVITY_BANNER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_activity, parent, false);
                break;
            case TYPE_ACTIVITY_WIDE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_activity, parent, false);
                break;
            case TYPE_BRAND:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recommend_brand, parent, false);
                break;
        }
        // The adapter handles clicks for every item itself; the position comes from the tag
        // bindGoods sets.
        view.setOnClickListener(this);
        return new HomeGoodsHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindGoods((HomeGoodsHolder) viewHolder, position);
    }

    /**
     * Re-derives the view type from position and switches on it. Every branch sets the container
     * padding, so a recycled holder does not keep the padding of the item it showed before.
     */
    public void bindGoods(final HomeGoodsHolder holder, int position) {
        final HomeGoods goods = (HomeGoods) getItems().get(position);
        // This tag is the data position that onClick later passes to the listener.
        holder.itemView.setTag(position);
        switch (getDataItemType2(position)) {
            case TYPE_BUY_LIMIT:
                // Cover height is set up front here and for TYPE_CATEGORY; the check after the
                // switch sets it for all other types as well.
                holder.cover.getLayoutParams().height = itemHeight;
                holder.container.setPadding(padding, padding, padding, 0);
                // Any non-zero soldout shows the sold-out overlay and zero hides it, so a recycled
                // view never keeps the previous item's state.
                holder.soldOut.setVisibility(goods.soldout != 0 ? View.VISIBLE : View.GONE);
                ImageLoaderHelper.displayImage(goods.img_url, holder.cover,
                        R.drawable.icon_loading_600_450, R.drawable.icon_loaded_error);
                holder.brand.setText(goods.title);
                holder.description.setText(goods.description);
                // The countdown text is built from end_time by StringHelper.formatRemainingTime at
                // bind time.
                holder.countDown.setText(StringHelper.formatRemainingTime(goods.end_time));
                // The discount line is descrdiscountiption formatted into
                // R.string.discover_discount.
                holder.discount.setText(StringHelper.getFormattedString(R.string.discover_discount, goods.descrdiscountiption));
                break;
            case TYPE_ACTIVITY:
            case TYPE_ACTIVITY_SMALL:
                holder.container.setPadding(padding, padding, padding, 0);
                holder.soldOut.setVisibility(goods.soldout != 0 ? View.VISIBLE : View.GONE);
                ImageLoaderHelper.displayImage(goods.img_url, holder.cover,
                        R.drawable.icon_loading_600_450, R.drawable.icon_loaded_error);
                break;
            case TYPE_CATEGORY:
                holder.cover.getLayoutParams().height = itemHeight;
                // Category items get top padding only, with no side padding, unlike the buy-limit
                // and activity cards.
                holder.container.setPadding(0, padding, 0, 0);
                holder.soldOut.setVisibility(goods.soldout != 0 ? View.VISIBLE : View.GONE);
                ImageLoaderHelper.displayImage(goods.img_url, holder.cover,
                        R.drawable.icon_loading_600_450, R.drawable.icon_loaded_error);
                holder.brand.setText(goods.title);
                holder.description.setText(goods.description);
                // If descrdiscountiption starts with ￥ after trimming it is shown as it is;
                // otherwise it goes through R.string.rmb. So "99" is wrapped while "￥99" is left
                // alone, avoiding a doubled currency sign.
                holder.price.setText(goods.descrdiscountiption.trim().startsWith("￥") ?
                        goods.descrdiscountiption : StringHelper.getFormattedString(R.string.rmb, goods.descrdiscountiption));
                holder.praise.setText(goods.parise);
                // loadTagIcon hides the ImageView when the tag is null or "0".
                loadTagIcon(goods.tag1, holder.tag1);
                loadTagIcon(goods.tag2, holder.tag2);
                ImageLoaderHelper.displayImage(goods.buyerInfo.userpic, holder.buyerIcon,
                        R.drawable.icon_loading_600_450, R.drawable.icon_loaded_error);
                // Falls back to user_name when nickname is null or empty.
                holder.buyerName.setText(TextUtils.isEmpty(goods.buyerInfo.nickname) ?
                        goods.buyerInfo.user_name : goods.buyerInfo.nickname);
                holder.buyerTag.setText(goods.buyerInfo.slogan);
                // goodsTag and divider are shown or hidden together, and both branches set them so
                // a recycled view does not keep the other state.
                if (goods.brandInfo != null) {
                    holder.goodsTag.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.goodsTag.setText(StringHelper.getFormattedString(R.string.goods_tag, goods.brandInfo.site_url,
                            goods.brandInfo.brand_name, goods.brandInfo.brand_style));
                } else {
                    holder.goodsTag.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                }
                break;
            case TYPE_ACTIVITY_BANNER:
                // The container height is screen width times 0.72 plus the top padding; a 1080px
                // screen with 30px padding gives 777.6 + 30 = 807.6, cast to 807. New
                // AbsListView.LayoutParams replace whatever the container had.
                holder.container.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) ((DorvaNia.screenWidth * 0.72F) + padding)));
                holder.container.setPadding(0, padding, 0, 0);
                holder.soldOut.setVisibility(goods.soldout != 0 ? View.VISIBLE : View.GONE);
                ImageLoaderHelper.displayImage(goods.img_url, holder.cover,
                        R.drawable.icon_loading_600_450, R.drawable.icon_loaded_error);
                break;
            case TYPE_ACTIVITY_WIDE:
                // Same scheme with a 0.5 ratio (16 / 32f): a 1080px screen with 30px padding gives
                // 540 + 30 = 570.
                holder.container.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) ((DorvaNia.screenWidth * (16 / 32f)) + padding)));
                holder.container.setPadding(0, padding, 0, 0);
                holder.soldOut.setVisibility(goods.soldout != 0 ? View.VISIBLE : View.GONE);
                ImageLoaderHelper.displayImage(goods.img_url, holder.cover,
                        R.drawable.icon_loading_640_320, R.drawable.icon_loaded_error);
                break;
            // Brand items are filled from brandInfo and buyerInfo and leave the soldOut, tag and
            // price views untouched.
            case TYPE_BRAND:
                holder.container.setPadding(0, padding, 0, 0);
                holder.brand.setText(goods.brandInfo.brand_name);
                holder.goodsTag.setText(goods.brandInfo.brand_position);
                holder.buyerName.setText(TextUtils.isEmpty(goods.buyerInfo.nickname) ? goods.buyerInfo.user_name : goods.buyerInfo.nickname);
                ImageLoaderHelper.displayImage(goods.brandInfo.app_show_logo, holder.brandLogo,
                        R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
                ImageLoaderHelper.displayImage(goods.brandInfo.app_show_header, holder.cover,
                        R.drawable.icon_loading_640_320, R.drawable.icon_loaded_error);
                ImageLoaderHelper.displayImage(goods.buyerInfo.userpic, holder.buyerIcon,
                        R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
                break;
            default:
                break;
        }


        // Runs after every branch, so each bind ends with the cover at itemHeight whatever the
        // type, including banner, wide and brand items.
        if (holder.cover.getLayoutParams().height != itemHeight) {
            holder.cover.getLayoutParams().height = itemHeight;
        }
    }

    /**
     * Replaces the item list through setItems.
     */
    @Override
    public void setData(ArrayList data) {
        setItems(data);
    }

    /**
     * A null list is ignored; otherwise the items are appended through appendItems.
     */
    @Override
    public void addData(ArrayList data) {
        if (data != null) {
            appendItems(data);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    /**
     * Cover height is three quarters of the screen width minus two d_10 margins: with a 1080px
     * screen and d_10 of 30px, (1080 - 60) * 3 / 4 = 765.
     */
    private void computeItemHeight() {
        int height = (int) ((DorvaNia.screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.d_10) * 2) * 3 / 4f);
        if (itemHeight != height) {
            itemHeight = height;
        }
    }

    /**
     * Passes true to the base class whatever the argument is.
     */
    @Override
    public void setLoadingState(boolean loadingState) {
        super.setLoadingState(true);
    }

    /**
     * Shows a tag icon found by name, or hides the view when there is none.
     */
    private void loadTagIcon(String tag, ImageView view) {
        if (tag == null || tag.equals("0")) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Tag icons are looked up by drawable resource name
        String resName = "ui_tag_" + tag.trim();
        int id = 0;
        try {
            // Reads the static int field named resName by reflection. If no such field exists the
            // exception is printed and id stays 0, which the check below turns into a hidden view.
            // For tag " 3 " the name is ui_tag_3.
            id = R.drawable.class.getDeclaredField(resName).getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (id <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setImageResource(id);
        }
    }

    /**
     * setOnItemClickListener must have been called before any tap, because onItemClickListener is
     * used without a null check; the tag is the position stored by bindGoods.
     */
    @Override
    public void onClick(View v) {
        onItemClickListener.onItemClick(v, (int) v.getTag());
    }
}
