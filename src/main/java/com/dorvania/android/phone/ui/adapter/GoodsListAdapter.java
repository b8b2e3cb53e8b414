/*
 * Shows the goods of a tag in a RecyclerView in one of two modes fixed at construction.
 * TYPE_EXCHANGE rows have a cover that opens goods detail and a cart button; TYPE_CHOOSE rows have
 * a checkbox. The adapter is itself the click listener, and each clickable view carries its
 * GoodsListV4 as a tag, set on bind, so onClick can find the item. Cart requests show the
 * activity's loading dialog and pass an AddToCartCallback or a RemoveFromCartCallback, which hides
 * the dialog and updates the checkbox and isChecked on success.
 */
package com.dorvania.android.phone.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.model.TagDetail;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.IntentLauncher;

import java.util.ArrayList;

public class GoodsListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final int TYPE_EXCHANGE = 1;
    public static final int TYPE_CHOOSE = 2;
    /**
     * Set once in the constructor; it picks the row layout and which views get listeners.
     */
    private int type;

    /**
     * Package-private so the cart callbacks can hide its loading dialog.
     */
    BaseActivity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodsViewHolder((GoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createGoodsViewHolder(viewGroup, viewType);
    }

    public GoodsListAdapter(BaseActivity activity, int type) {
        super();
        this.activity = activity;
        this.type = type;
    }

    private ArrayList<GoodsListV4> goods;
    /**
     * Its tag_id goes with checkbox add and remove requests.
     */
    private TagDetail.TagDetailData tagDetail;

    /**
     * This is the only place goods is set, so rows, and taps on their checkboxes, only exist after
     * it is called.
     */
    public void setTagDetail(TagDetail.TagDetailData tagDetail) {
        this.tagDetail = tagDetail;
        this.goods = tagDetail.goods_list;
        notifyDataSetChanged();
    }

    /**
     * Listeners are attached once here; bind only re-tags the views with the current item.
     */
    public GoodsViewHolder createGoodsViewHolder(ViewGroup viewGroup, int i) {
        View v = null;
        switch (type) {
            case TYPE_EXCHANGE:
                v = View.inflate(activity, R.layout.list_item_exchange_goods, null);
                v.findViewById(R.id.iv_add_cart).setOnClickListener(this);
                v.findViewById(R.id.iv_goods_cover).setOnClickListener(this);
                break;
            case TYPE_CHOOSE:
                v = View.inflate(activity, R.layout.list_item_choose_goods, null);
                ((CheckBox) v.findViewById(R.id.cb_choose_goods)).setOnClickListener(this);
                break;
        }
        return new GoodsViewHolder(v);
    }

    public void bindGoodsViewHolder(GoodsViewHolder holder, int i) {
        GoodsListV4 good = goods.get(i);
        switch (type) {
            case TYPE_EXCHANGE:
                // The tags let onClick find the item on a recycled row.
                holder.coverImage.setTag(good);
                holder.addCartButton.setTag(good);
                // Stock below 1 disables the cart button; it is re-enabled explicitly because rows
                // are recycled.
                if (good.stock < 1) {
                    holder.addCartButton.setEnabled(false);
                } else {
                    holder.addCartButton.setEnabled(true);
                }
                break;
            case TYPE_CHOOSE:
                holder.chooseBox.setTag(good);
                // Restores the box from the model, since the view may have been recycled from
                // another item.
                holder.chooseBox.setChecked(good.isChecked);
                if (good.stock < 1) {
                    holder.chooseBox.setEnabled(false);
                } else {
                    holder.chooseBox.setEnabled(true);
                }
                break;
        }
        ImageLoaderHelper.displayImage(good.thumbnail, holder.coverImage, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
        holder.nameText.setText(good.goods_name);

        // Shows colour and size separated by two spaces, and hides the line when properties is
        // null.
        if (good.properties == null) {
            holder.tagsText.setVisibility(View.GONE);
        } else {
            holder.tagsText.setVisibility(View.VISIBLE);
            holder.tagsText.setText(good.properties.color + "  " + good.properties.size);
        }
        // The sold-out badge shows when stock is below 1 in both modes.
        if (good.stock < 1) {
            holder.soldOutImage.setVisibility(View.VISIBLE);
        } else {
            holder.soldOutImage.setVisibility(View.GONE);
        }
        holder.priceText.setText(good.goods_price);

    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; all three ids are wired only in createGoodsViewHolder.
        switch (v.getId()) {
            case R.id.iv_goods_cover:
                GoodsListV4 goods = ((GoodsListV4) v.getTag());
                IntentLauncher.startGoodsDetail(activity, goods.goods_name, goods.goods_id);
                break;
            case R.id.iv_add_cart:
                addToCart(v);
                break;
            case R.id.cb_choose_goods:
                CheckBox cbChooseGoods = (CheckBox) v;
                // The CheckBox has already toggled when onClick runs, so unchecked means the user
                // just cleared it. On success, the callback sets the box and isChecked again.
                if (!cbChooseGoods.isChecked()) {
                    removeFromCart(v);
                } else {
                    addToCart(v, tagDetail.tag_id);
                }
                break;
        }
    }

    /**
     * Exchange-mode adds pass no tag id.
     */
    private void addToCart(View v) {
        addToCart(v, null);
    }

    private void addToCart(View v, String tagId) {
        activity.showLoadingDialog();
        GoodsListV4 goods = (GoodsListV4) v.getTag();
        // Requests a quantity of 1. The callback keeps the view and the item so it can update them
        // when the response arrives.
        ApiClient.addProductToCart(activity, goods.product_id, 1, tagId, new AddToCartCallback(this, v, goods));
    }



    private void removeFromCart(View v) {
        activity.showLoadingDialog();
        GoodsListV4 good = (GoodsListV4) v.getTag();
        // Sends the product with the current tag id through ApiClient.addProductWithTag;
        // RemoveFromCartCallback unchecks the box on success.
        ApiClient.addProductWithTag(activity, good.product_id, tagDetail.tag_id, new RemoveFromCartCallback(this, v, good));
    }

    /**
     * Looks up every view from both layouts. Views missing from the inflated layout are null and
     * are used only in their own mode.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        CheckBox chooseBox;
        ImageView coverImage;
        ImageView addCartButton;
        ImageView soldOutImage;
        TextView nameText;
        TextView tagsText;
        TextView priceText;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            chooseBox = ((CheckBox) itemView.findViewById(R.id.cb_choose_goods));
            coverImage = ((ImageView) itemView.findViewById(R.id.iv_goods_cover));
            addCartButton = ((ImageView) itemView.findViewById(R.id.iv_add_cart));
            soldOutImage = ((ImageView) itemView.findViewById(R.id.iv_goods_soldout));
            nameText = ((TextView) itemView.findViewById(R.id.tv_goods_description));
            tagsText = ((TextView) itemView.findViewById(R.id.tv_tags));
            priceText = ((TextView) itemView.findViewById(R.id.tv_goods_price));
        }
    }
}
