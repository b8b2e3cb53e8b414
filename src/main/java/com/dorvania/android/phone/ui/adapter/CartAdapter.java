/*
 * Builds the shopping-cart list. Each adapter item is one cart section, and its rows are created
 * in code each time it is bound. bindItem reads the section's numeric type_id: types 3 and 4 go to
 * bindExchangeSection and every other type goes to bindEditableSection. Both methods first clear
 * the holder's two containers, then add one row per overview prompt and one row per goods entry.
 * The adapter is the click and long-click listener for the generated controls. onClick tells them
 * apart by view id and reads the model objects or ids that binding stored in view tags. Count and
 * check changes go through ApiClient with the fragment's cartResultListener, and the local models
 * are not edited here.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.CartList;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.ui.ExchangeGiftActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.ui.fragment.main.CartFragment;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.DialogUtil;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Every view built during binding is attached to this one adapter instance as its listener, so
 * onClick and onLongClick must work out which row and control fired from the view's id and tags
 * alone.
 */
public class CartAdapter extends HeaderFooterAdapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Holds the constructor's Context cast to BaseActivity. It is used to create every view, load
     * resources and start activities, so the adapter only works when created from a BaseActivity.
     */
    private BaseActivity activity;
    /**
     * The pixel sizes below are computed once per adapter from dp values through the application
     * context. Rows that reuse them therefore share one set of sizes for the adapter's lifetime.
     */
    private int paddingBase = DensityUtil.dpToPx(DorvaNia.appContext, (float) 16);

    private int paddingSmall = DensityUtil.dpToPx(DorvaNia.appContext, (float) 14);

    /**
     * Height of the "选择商品" button in gift overview rows. The matching width is
     * exchangeButtonWidth.
     */
    private int exchangeButtonHeight = DensityUtil.dpToPx(DorvaNia.appContext, (float) 24);
    private int tagRowHeight = DensityUtil.dpToPx(DorvaNia.appContext, (float) 44);
    /**
     * Fixed width of the quantity cell, used for the editable stepper text and for the read-only
     * count in gift rows.
     */
    private int countWidth = DensityUtil.dpToPx(DorvaNia.appContext, (float) 46);
    /**
     * Side length of the cover image in editable goods rows. It is also the checkbox height, so
     * the checkbox spans the cover's full height.
     */
    private int goodsImageSize = DensityUtil.dpToPx(DorvaNia.appContext, (float) 88);

    private int marginStart = DensityUtil.dpToPx(DorvaNia.appContext, (float) 12);

    /**
     * topSpacing and spacingSmall hold the same 4dp size. topSpacing is used only as the gap above
     * the colour/size line.
     */
    private int topSpacing = DensityUtil.dpToPx(DorvaNia.appContext, (float) 4);

    private int spacingSmall = DensityUtil.dpToPx(DorvaNia.appContext, (float) 4);

    /**
     * Square size of the minus and plus buttons and the height of the stepper bar that holds them.
     */
    private int rowButtonSize = DensityUtil.dpToPx(DorvaNia.appContext, (float) 30);

    /**
     * Width of the gift "选择商品" button. In gift goods rows it is also the checkbox height and the
     * side of the smaller cover image.
     */
    private int exchangeButtonWidth = DensityUtil.dpToPx(DorvaNia.appContext, (float) 60);

    /**
     * Supplies the cartResultListener that receives the result of every check and count request
     * made here.
     */
    CartFragment cartFragment;

    /**
     * Direction passed to changeGoodsCount: Add raises the sent quantity by one and Minus lowers
     * it by one.
     */
    enum CartCountAction {
        Add, Minus
    }

    /**
     * The context must be a BaseActivity, because the cast below fails with a ClassCastException
     * for any other Context.
     */
    public CartAdapter(Context context, CartFragment cartFragment) {
        super(context);
        this.activity = (BaseActivity) context;
        this.cartFragment = cartFragment;
    }

    /**
     * Binds nothing into the footer. getFooterText likewise returns null.
     */
    @Override
    public void onFooterBind() {

    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createSectionHolder(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CartSectionHolder) holder, position);
    }

    /**
     * Every section uses the same list_item_cart_new layout whatever the viewType; the differences
     * between section types come only from binding.
     */
    public CartSectionHolder createSectionHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the root's XML layout params are not applied to the item
        // view.
        CartSectionHolder holder = new CartSectionHolder(View.inflate(activity, R.layout.list_item_cart_new, null));
        return holder;
    }


    /**
     * The section type decides which builder runs. For example, type_id "4" goes to
     * bindExchangeSection and "1" goes to bindEditableSection.
     */
    public void bindItem(CartSectionHolder holder, int position) {
        int type = getDataItemType2(position);
        // section types 3 and 4 are gift sections
        if (type == 3 || type == 4) {
            bindExchangeSection(holder, (CartList.Sections) getItem(position));
        } else {
            bindEditableSection(holder, (CartList.Sections) getItem(position));
        }
    }

    /**
     * The section's type_id string is turned into an int through NumberUtils.toInt. bindItem and
     * applyTagBackground use the same conversion.
     */
    @Override
    public int getDataItemType2(int i) {
        CartList.Sections section = (CartList.Sections) getItem(i);
        return NumberUtils.toInt(section.type_id);
    }


    /**
     * Replaces the whole list with the given sections. addData below appends to it instead.
     */
    @Override
    public void setData(ArrayList list) {
        setItems(list);
    }

    @Override
    public void addData(ArrayList list) {
        appendItems(list);
    }

    /**
     * The listener passed in is ignored. Row clicks are handled by this adapter's own onClick
     * through the listeners set during binding.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

    }

    @Override
    public String getFooterText() {
        return null;
    }

    /**
     * Dispatch is by view id. Editable goods rows give their checkbox, cover and stepper buttons
     * fixed ids; any other view registered with this listener falls to the default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checkbox's tag is the GoodsListV4 for its row, set during editable binding.
            case R.id.cb_choose_goods:
                GoodsListV4 goods = (GoodsListV4) v.getTag();
                // The request is based on the model's state before the tap. For example,
                // checked=false sends "check" for that single cart_item_id.
                String action = goods.checked ? "uncheck" : "check";
                ApiClient.updateCartAction(activity, action, new JSONArray().put(goods.cart_item_id), cartFragment.cartResultListener);
                break;
            // The cover stores the goods id under R.id.id_goods_id. That id is passed to the
            // detail screen and also tracked as "goods_" + id under category "cart-item-01".
            case R.id.iv_goods_cover:
                String id = (String) v.getTag(R.id.id_goods_id);
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                intent.putExtra("extra_string_goodid", id);
                activity.startActivity(intent);
                TrackManager.getInstance().trackPageWithCategory(activity, "goods_" + id, "cart-item-01");
                break;
            // Both stepper buttons carry the row's GoodsListV4 as their tag, and changeGoodsCount
            // reads it from there.
            case R.id.iv_switch_minus:
                changeGoodsCount(v, CartCountAction.Minus);
                break;
            case R.id.iv_switch_plus:
                changeGoodsCount(v, CartCountAction.Add);
                break;
            // Reached by editable overview rows (show type 1) and by gift "选择商品" buttons (show
            // type 2). Both store a tag id, a title and a show type in keyed tags, and the three
            // values are forwarded to ExchangeGiftActivity as extras.
            default:
                Intent intentGift = new Intent(activity, ExchangeGiftActivity.class);
                intentGift.putExtra(ExchangeGiftActivity.EXTRA_TAG_ID, (String) v.getTag(R.id.extra_string_tagid));
                intentGift.putExtra(ExchangeGiftActivity.EXTRA_TITLE, (String) v.getTag(R.id.extra_string_title));
                intentGift.putExtra(ExchangeGiftActivity.EXTRA_SHOW_TYPE, ((Integer) v.getTag(R.id.extra_int_showtype)).intValue());
                activity.startActivity(intentGift);
                break;

        }
    }


    /**
     * Only goods rows register for long clicks. Their tag is the row's cart_item_id, set in both
     * bind methods.
     */
    @Override
    public boolean onLongClick(final View v) {
        // Asks for confirmation before deleting the goods. The dialog's listener is built from
        // this adapter and the long-pressed row view, so whatever it does next has access to that
        // row's tag.
        DialogUtil.showTwoButtonDialog(activity, "提示", "您确定要删除商品吗", new TagClickListener2(this, v));
        // Returning true consumes the long press, so no click is delivered for the same gesture.
        return true;
    }

    /**
     * Keeps the minus button's enabled state in step with the count text it watches. It is
     * attached to the editable stepper's count view.
     */
    private class CartCountWatcher implements TextWatcher {
        ImageButton button;

        private CartCountWatcher(ImageButton button) {
            this.button = button;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs after every text change, including the first setText during binding, because the
         * watcher is added before the count is set.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            // Parses the count as a base-10 integer. Text that is not a number throws
            // NumberFormatException here.
            int number = Integer.valueOf(editable.toString());
            // For example, a count of "1" disables minus and a count of "2" enables it.
            if (number <= 1) {
                button.setEnabled(false);
            } else {
                button.setEnabled(true);
            }
        }
    }

    /**
     * The count shown in the row is not changed here, and neither is g.goods_number. Only the new
     * quantity is sent, and the result goes to the fragment's listener.
     */
    private void changeGoodsCount(View v, CartCountAction minus) {
        GoodsListV4 g = (GoodsListV4) v.getTag();
        // Starts from the model's count string. For example, goods_number "3" with Minus sends 2,
        // and with Add sends 4.
        int number = Integer.valueOf(g.goods_number);
        if (minus == CartCountAction.Add) {
            number++;
        } else if (minus == CartCountAction.Minus) {
            number--;
        }
        // cart_item_id is turned into a String for the request, while the quantity is sent as an
        // int.
        ApiClient.updateCartItem(activity, StringHelper.intToString(g.cart_item_id), number, cartFragment.cartResultListener);
    }

    /**
     * Holds the two containers from the inflated layout. All row views are added to them during
     * binding and removed again at the next bind.
     */
    class CartSectionHolder extends RecyclerView.ViewHolder {

        LinearLayoutCompat goodsContainer;
        LinearLayoutCompat overviewContainer;

        /**
         * Both containers are looked up once per holder and reused whenever the holder is rebound.
         */
        public CartSectionHolder(View itemView) {
            super(itemView);
            overviewContainer = (LinearLayoutCompat) itemView.findViewById(R.id.llc_over_view_container);
            goodsContainer = (LinearLayoutCompat) itemView.findViewById(R.id.llc_goods_container);
        }
    }


    /**
     * Handles every section type other than 3 and 4. Overview rows open the gift screen with show
     * type 1, and each goods row gets a checkbox, cover, texts and a minus/count/plus stepper
     * wired to this adapter.
     */
    private void bindEditableSection(CartSectionHolder holder, CartList.Sections section) {
        // Holders are recycled, so views left from a previous section are removed before new ones
        // are added. Without this, rows would pile up on each rebind.
        holder.overviewContainer.removeAllViews();
        holder.goodsContainer.removeAllViews();
        // A null or empty overview list hides the overview container. Otherwise one 44dp row is
        // added per overview entry.
        if (section.overview != null) {
            int size = section.overview.size();
            if (size > 0) {
                holder.overviewContainer.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params;
                // Each pass builds a new RelativeLayout with a tag label, a prompt text and a
                // right arrow.
                for (int i = 0; i < size; i++) {
                    RelativeLayout overInParentLayout = new RelativeLayout(activity);
                    // These rows get no horizontal padding, unlike the gift overview rows. The
                    // left inset comes from the tag label's 16dp start margin instead.
                    overInParentLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tagRowHeight));

                    AppCompatTextView tagTextView = new AppCompatTextView(activity);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    // The left margin is paddingBase and the gap before the prompt is
                    // spacingSmall.
                    params.setMargins(paddingBase, 0, spacingSmall, 0);
                    tagTextView.setId(R.id.tv_tag);
                    tagTextView.setGravity(Gravity.CENTER);
                    tagTextView.setLayoutParams(params);
                    tagTextView.setTextSize(11); //sp
                    tagTextView.setTextColor(Color.WHITE);

                    AppCompatTextView overViewTextView = new AppCompatTextView(activity);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Each row uses the same R.id.tv_tag. RelativeLayout rules only refer to
                    // siblings in the same parent, so every row resolves to its own label.
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_tag);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    overViewTextView.setLayoutParams(params);
                    overViewTextView.setTextAppearance(activity, R.style.font_style_matetial_caption);


                    AppCompatImageView arrowImageView = new AppCompatImageView(activity);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.setMargins(0, 0, DensityUtil.dpToPx(activity, 8), 0);

                    arrowImageView.setLayoutParams(params);


                    overInParentLayout.addView(tagTextView);
                    overInParentLayout.addView(overViewTextView);
                    overInParentLayout.addView(arrowImageView);
                    // Set tag background
                    applyTagBackground(NumberUtils.toInt(section.type_id), tagTextView);
                    CartList.Overview overview = section.overview.get(i);
                    // The label's enabled state follows overview.fitted.
                    tagTextView.setEnabled(overview.fitted);
                    overViewTextView.setText(overview.prompt);
                    arrowImageView.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp);
                    // The untagged slot holds the whole section, and the keyed tags hold the
                    // values onClick's default branch forwards to ExchangeGiftActivity.
                    overInParentLayout.setTag(section);
                    overInParentLayout.setTag(R.id.extra_string_title, overview.prompt);
                    overInParentLayout.setTag(R.id.extra_string_tagid, section.tag_id);
                    // Show type 1 marks a launch from an editable section's overview row.
                    overInParentLayout.setTag(R.id.extra_int_showtype, Integer.valueOf(1));
                    overInParentLayout.setOnClickListener(this);
                    holder.overviewContainer.addView(overInParentLayout);
                }
            } else {
                holder.overviewContainer.setVisibility(View.GONE);
            }
        } else {
            holder.overviewContainer.setVisibility(View.GONE);
        }
        // Goods rows are added only when goods_list is non-null and non-empty. In this method no
        // branch hides goodsContainer.
        if (section.goods_list != null) {
            int size = section.goods_list.size();
            if (size > 0) {
                holder.goodsContainer.setVisibility(View.VISIBLE);
                LinearLayoutCompat.LayoutParams llcParams;
                for (int i = 0; i < size; i++) {
                    // The row has 16dp padding on the top, right and bottom and none on the left,
                    // where the checkbox's own start margin is used instead.
                    RelativeLayout goodsInParentLayout = new RelativeLayout(activity);
                    llcParams = new LinearLayoutCompat.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    goodsInParentLayout.setPadding(0, paddingBase, paddingBase, paddingBase);
                    goodsInParentLayout.setLayoutParams(llcParams);
                    // Long-pressing anywhere on the row that is not itself clickable starts the
                    // delete confirmation.
                    goodsInParentLayout.setOnLongClickListener(this);

                    AppCompatCheckBox checkBox = new AppCompatCheckBox(activity);
                    RelativeLayout.LayoutParams params;
                    // The checkbox is as tall as the cover (goodsImageSize), so its box lines up
                    // with the image.
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, goodsImageSize);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    checkBox.setPadding(0, 0, paddingSmall, 0);
                    params.setMargins(marginStart, 0, 0, 0);
                    checkBox.setId(R.id.cb_choose_goods);
                    checkBox.setLayoutParams(params);
                    checkBox.setOnClickListener(this);


                    // The cover is placed right of the checkbox by id. A tap opens the goods
                    // detail screen.
                    AppCompatImageView cover = new AppCompatImageView(activity);
                    params = new RelativeLayout.LayoutParams(goodsImageSize, goodsImageSize);
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_choose_goods);
                    cover.setId(R.id.iv_goods_cover);
                    cover.setLayoutParams(params);
                    cover.setOnClickListener(this);


                    // Sits exactly over the cover: all four edges are aligned to it, so it shares
                    // the cover's bounds.
                    AppCompatImageView soldOutImageView = new AppCompatImageView(activity);
                    params = new RelativeLayout.LayoutParams(goodsImageSize, goodsImageSize);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_goods_cover);
                    params.addRule(RelativeLayout.ALIGN_LEFT, R.id.iv_goods_cover);
                    params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_goods_cover);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_goods_cover);
                    soldOutImageView.setLayoutParams(params);
                    soldOutImageView.setImageResource(R.drawable.ic_sold_out_small);
                    soldOutImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // Hidden by default. It is shown only when stock is 0 in the switch below.
                    soldOutImageView.setVisibility(View.GONE);


                    // The name is allowed up to two lines and ends with an ellipsis. It is placed
                    // right of the cover and level with its top.
                    AppCompatTextView descTextView = new AppCompatTextView(activity);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    descTextView.setMaxLines(2);
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.iv_goods_cover);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_goods_cover);
                    params.setMargins(marginStart, spacingSmall, 0, 0);
                    descTextView.setEllipsize(TextUtils.TruncateAt.END);
                    descTextView.setId(R.id.tv_goods_desc);
                    descTextView.setLayoutParams(params);
                    descTextView.setTextAppearance(activity, R.style.font_style_matetial_body1);


                    AppCompatTextView goodsTypeSizeTextView = new AppCompatTextView(activity);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_goods_desc);
                    params.addRule(RelativeLayout.BELOW, R.id.tv_goods_desc);
                    params.setMargins(0, topSpacing, 0, 0);
                    goodsTypeSizeTextView.setLayoutParams(params);
                    goodsTypeSizeTextView.setId(R.id.tv_goods_size);
                    goodsTypeSizeTextView.setTextAppearance(activity, R.style.font_style_matetial_caption_26);


                    // The price sits under the name's left edge and along the cover's bottom, so
                    // it shares a baseline area with the stepper bar.
                    AppCompatTextView priceTextView = new AppCompatTextView(activity);
                    priceTextView.setLines(1);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, spacingSmall);
                    params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_goods_desc);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_goods_cover);
                    priceTextView.setId(R.id.tv_goods_price);
                    priceTextView.setTextAppearance(activity, R.style.font_style_matetial_subhead_a23e38);
                    priceTextView.setLayoutParams(params);

                    // The stepper bar is aligned to the row's right edge and the cover's bottom,
                    // and it holds the minus, count and plus controls in that order.
                    LinearLayout switchLayout = new LinearLayout(activity);
                    switchLayout.setOrientation(LinearLayout.HORIZONTAL);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowButtonSize);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_goods_cover);
                    switchLayout.setLayoutParams(params);

                    // setBackgroundResource right after setBackgroundColor replaces the
                    // transparent colour, so the drawable is what shows.
                    AppCompatImageButton minus = new AppCompatImageButton(activity);
                    LinearLayout.LayoutParams llcParams2 = new LinearLayout.LayoutParams(rowButtonSize, rowButtonSize);
                    minus.setBackgroundColor(Color.TRANSPARENT);
                    minus.setBackgroundResource(R.drawable.bg_cart_switch_minus);
                    minus.setLayoutParams(llcParams2);
                    minus.setId(R.id.iv_switch_minus);

                    AppCompatTextView goodsCountTextView = new AppCompatTextView(activity);
                    goodsCountTextView.setSingleLine();
                    LinearLayout.LayoutParams llcParams3 = new LinearLayout.LayoutParams(countWidth, rowButtonSize);
                    goodsCountTextView.setId(R.id.tv_count);
                    goodsCountTextView.setLayoutParams(llcParams3);
                    goodsCountTextView.setGravity(Gravity.CENTER);
                    goodsCountTextView.setTextAppearance(activity, R.style.font_style_matetial_button_87);


                    AppCompatImageButton plus = new AppCompatImageButton(activity);
                    LinearLayout.LayoutParams llcParams4 = new LinearLayout.LayoutParams(rowButtonSize, rowButtonSize);
                    plus.setBackgroundColor(Color.TRANSPARENT);
                    plus.setBackgroundResource(R.drawable.bg_cart_switch_plus);
                    plus.setLayoutParams(llcParams4);
                    plus.setId(R.id.iv_switch_plus);
                    // Both stepper buttons are handled in onClick by their ids, iv_switch_plus and
                    // iv_switch_minus.
                    plus.setOnClickListener(this);
                    minus.setOnClickListener(this);

                    // The watcher must be attached before the count text is set below, so that the
                    // minus button's state is also worked out for the initial value.
                    goodsCountTextView.addTextChangedListener(new CartCountWatcher(minus));


                    switchLayout.addView(minus);
                    switchLayout.addView(goodsCountTextView);
                    switchLayout.addView(plus);

                    goodsInParentLayout.addView(checkBox);
                    goodsInParentLayout.addView(cover);
                    goodsInParentLayout.addView(soldOutImageView);
                    goodsInParentLayout.addView(descTextView);
                    goodsInParentLayout.addView(goodsTypeSizeTextView);
                    goodsInParentLayout.addView(priceTextView);
                    goodsInParentLayout.addView(switchLayout);

                    // The model is bound only after all views are added. The stored tags are what
                    // onClick and onLongClick read later.
                    GoodsListV4 goods = section.goods_list.get(i);
                    // The row's tag is the cart item id, not the model. This is the value
                    // available to the long-press delete dialog.
                    goodsInParentLayout.setTag(goods.cart_item_id);
                    checkBox.setTag(goods);
                    minus.setTag(goods);
                    plus.setTag(goods);
                    cover.setTag(R.id.id_goods_id, goods.goods_id);
                    // Shows the model's checked flag. A tap sends the opposite action in onClick
                    // and does not change goods.checked.
                    checkBox.setChecked(goods.checked);
                    ImageLoaderHelper.displayImage(goods.goods_thumbnail, cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
                    descTextView.setText(goods.goods_name);
                    // The colour and size are joined with two spaces. This line reads
                    // goods.properties with no null check, unlike the gift rows.
                    goodsTypeSizeTextView.setText(goods.properties.color + "  " + goods.properties.size);
                    priceTextView.setText(activity.getResources().getString(R.string.money) + goods.goods_price);
                    goodsCountTextView.setText(goods.goods_number);

                    // Everything starts enabled, and the stock switch below then turns off what
                    // the stock level forbids.
                    checkBox.setEnabled(true);
                    plus.setEnabled(true);
                    descTextView.setEnabled(true);
                    priceTextView.setEnabled(true);
                    goodsCountTextView.setEnabled(true);
                    // Each stock value has its own rule. With 0, the item is treated as sold out
                    // and is greyed out. With 1, plus is disabled whatever the count. With any
                    // other value, plus is disabled once the count reaches the stock.
                    switch (goods.stock) {
                        case 0:
                            checkBox.setEnabled(false);
                            plus.setEnabled(false);
                            descTextView.setEnabled(false);
                            priceTextView.setEnabled(false);
                            goodsCountTextView.setEnabled(false);
                            soldOutImageView.setVisibility(View.VISIBLE);
                            break;

                        // With stock 1, plus is disabled whatever the current count, while minus
                        // still follows the count watcher.
                        case 1:
                            plus.setEnabled(false);
                            soldOutImageView.setVisibility(View.GONE);
                            break;

                        // For example, stock 5 with count "5" disables plus, and count "3" enables
                        // it. A negative stock also lands here and always disables plus.
                        default:
                            soldOutImageView.setVisibility(View.GONE);
                            // The count string is converted through NumberUtils.toInt here, rather
                            // than the Integer.valueOf used in the watcher and in
                            // changeGoodsCount.
                            if (NumberUtils.toInt(goods.goods_number) >= goods.stock) {
                                plus.setEnabled(false);
                            } else
                                plus.setEnabled(true);
                            break;
                    }
                    holder.goodsContainer.addView(goodsInParentLayout);
                }
            }
        }
    }

    /**
     * Maps a section type id to its tag drawable. Ids with no case (for example 0, 7 or anything
     * above 9) leave the view's background unchanged, which for the freshly created labels means
     * no background at all.
     */
    private void applyTagBackground(int typeId, View tagImageView) {
        switch (typeId) {
            case 1: // 满减
                tagImageView.setBackgroundResource(R.drawable.ic_tag_full_reduction);
                break;
            case 2: // 满折
                tagImageView.setBackgroundResource(R.drawable.ic_tag_full_discount);
                break;
            case 4: // 加价换购
                tagImageView.setBackgroundResource(R.drawable.ic_tag_with_additional);
                break;
            case 3: // 赠送
                tagImageView.setBackgroundResource(R.drawable.ic_tag_with_a_gift);
                break;
            case 6: // 折扣
                tagImageView.setBackgroundResource(R.drawable.ic_tag_discount);
                break;
            case 5: // 买多优惠
                tagImageView.setBackgroundResource(R.drawable.ic_tag_buy_more_discount);
                break;

            case 9: // 特惠组合
                tagImageView.setBackgroundResource(R.drawable.ic_tag_privilege_combination);
                break;

            case 8: // 秒杀
                tagImageView.setBackgroundResource(R.drawable.ic_tag_seckill);
                break;
        }
    }

    /**
     * Used for section types 3 and 4. Overview rows get a "选择商品" button that opens the gift screen
     * with show type 2. Goods rows are read-only, with a smaller cover, the count shown as text,
     * and no stepper.
     */
    private void bindExchangeSection(CartSectionHolder holder, CartList.Sections section) {
        holder.overviewContainer.removeAllViews();
        holder.goodsContainer.removeAllViews();
        if (section.overview != null) {
            int size = section.overview.size();
            if (size > 0) {
                holder.overviewContainer.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params;
                for (int i = 0; i < size; i++) {
                    RelativeLayout overInParentLayout = new RelativeLayout(activity);
                    overInParentLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tagRowHeight));
                    // Unlike the editable overview rows, this row itself has 16dp padding on both
                    // sides. The tag label's margin below therefore starts at zero.
                    overInParentLayout.setPadding(paddingBase, 0, paddingBase, 0);

                    AppCompatTextView tagTextView = new AppCompatTextView(activity);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    // Only a spacingSmall gap after the label, because the row padding already
                    // supplies the left inset.
                    params.setMargins(0, 0, spacingSmall, 0);
                    tagTextView.setGravity(Gravity.CENTER);
                    tagTextView.setId(R.id.tv_tag);
                    tagTextView.setTextSize(11); //sp
                    tagTextView.setTextColor(Color.WHITE);
                    tagTextView.setLayoutParams(params);

                    AppCompatTextView overViewTextView = new AppCompatTextView(activity);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_tag);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    overViewTextView.setTextAppearance(activity, R.style.font_style_matetial_caption);
                    overViewTextView.setLayoutParams(params);

                    // The button is a fixed 60x24dp at the right edge. It is the only clickable
                    // element of the row; the row itself has no listener here.
                    AppCompatButton operationButton = new AppCompatButton(activity);
                    params = new RelativeLayout.LayoutParams(exchangeButtonWidth, exchangeButtonHeight);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    operationButton.setPadding(0, 0, 0, 0);
                    operationButton.setBackgroundResource(R.drawable.bg_white_dedede_border);
                    operationButton.setTextAppearance(activity, R.style.font_style_matetial_caption);
                    operationButton.setLayoutParams(params);
                    operationButton.setId(R.id.exchange_gift);


                    overInParentLayout.addView(tagTextView);
                    overInParentLayout.addView(overViewTextView);
                    overInParentLayout.addView(operationButton);
                    CartList.Overview overview = section.overview.get(i);
                    applyTagBackground(NumberUtils.toInt(section.type_id), tagTextView);
                    overViewTextView.setText(overview.prompt);
                    operationButton.setText("选择商品");
                    holder.overviewContainer.addView(overInParentLayout);
                    operationButton.setTag(R.id.extra_string_tagid, section.tag_id);
                    operationButton.setTag(R.id.extra_string_title, overview.prompt);
                    // Show type 2 marks a launch from a gift section's button, as opposed to 1
                    // from editable overview rows.
                    operationButton.setTag(R.id.extra_int_showtype, Integer.valueOf(2));
                    operationButton.setOnClickListener(this);
                }
            } else {
                holder.overviewContainer.setVisibility(View.GONE);
            }
        } else {
            holder.overviewContainer.setVisibility(View.GONE);
        }
        // Unlike the editable builder, this one hides goodsContainer when goods_list is null or
        // empty.
        if (section.goods_list != null) {
            int size = section.goods_list.size();
            if (size > 0) {
                holder.goodsContainer.setVisibility(View.VISIBLE);
                LinearLayoutCompat.LayoutParams llcParams;

                for (int i = 0; i < size; i++) {
                    RelativeLayout goodsInParentLayout = new RelativeLayout(activity);
                    llcParams = new LinearLayoutCompat.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    goodsInParentLayout.setPadding(0, paddingBase, paddingBase, paddingBase);
                    goodsInParentLayout.setLayoutParams(llcParams);
                    goodsInParentLayout.setOnLongClickListener(this);

                    AppCompatCheckBox checkBox = new AppCompatCheckBox(activity);
                    RelativeLayout.LayoutParams params;
                    // Gift rows use the 60dp exchangeButtonWidth for the checkbox height and the
                    // cover side, instead of the 88dp goodsImageSize used in editable rows.
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, exchangeButtonWidth);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    checkBox.setPadding(0, 0, paddingSmall, 0);
                    params.setMargins(marginStart, 0, 0, 0);
                    checkBox.setId(R.id.cb_choose_goods);
                    checkBox.setLayoutParams(params);


                    AppCompatImageView cover = new AppCompatImageView(activity);
                    // The 60dp cover still opens the goods detail screen through its
                    // R.id.iv_goods_cover id.
                    params = new RelativeLayout.LayoutParams(exchangeButtonWidth, exchangeButtonWidth);
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.cb_choose_goods);
                    cover.setId(R.id.iv_goods_cover);
                    cover.setLayoutParams(params);
                    cover.setOnClickListener(this);


                    // It is given 88dp, but because all four edges are aligned to the 60dp cover,
                    // RelativeLayout sizes it to the cover's bounds.
                    AppCompatImageView soldOutImageView = new AppCompatImageView(activity);
                    params = new RelativeLayout.LayoutParams(goodsImageSize, goodsImageSize);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_goods_cover);
                    params.addRule(RelativeLayout.ALIGN_LEFT, R.id.iv_goods_cover);
                    params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_goods_cover);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_goods_cover);
                    soldOutImageView.setLayoutParams(params);
                    soldOutImageView.setImageResource(R.drawable.ic_sold_out_small);
                    soldOutImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    soldOutImageView.setVisibility(View.GONE);


                    AppCompatTextView descTextView = new AppCompatTextView(activity);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The name is held to one line here, and it sits left of the count text so the
                    // count always keeps its place at the right.
                    descTextView.setSingleLine();
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.iv_goods_cover);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_goods_cover);
                    // The tv_count view it points to is added later as a sibling. RelativeLayout
                    // resolves such rules when it lays out, not when views are added.
                    params.addRule(RelativeLayout.LEFT_OF, R.id.tv_count);
                    params.setMargins(marginStart, spacingSmall, paddingBase, 0);
                    descTextView.setEllipsize(TextUtils.TruncateAt.END);
                    descTextView.setId(R.id.tv_goods_desc);
                    descTextView.setTextAppearance(activity, R.style.font_style_matetial_button_87);
                    descTextView.setLayoutParams(params);


                    // Shows the quantity as plain text; gift rows have no plus or minus buttons.
                    AppCompatTextView text_count = new AppCompatTextView(activity);
                    params = new RelativeLayout.LayoutParams(countWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // Aligning to the name's baseline keeps the count on the same text line as the
                    // single-line name.
                    params.addRule(RelativeLayout.ALIGN_BASELINE, R.id.tv_goods_desc);
                    text_count.setId(R.id.tv_count);
                    text_count.setLayoutParams(params);
                    text_count.setTextAppearance(activity, R.style.font_style_matetial_body2);


                    AppCompatTextView goodsTypeSizeTextView = new AppCompatTextView(activity);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_goods_desc);
                    params.addRule(RelativeLayout.BELOW, R.id.tv_goods_desc);
                    params.setMargins(0, topSpacing, 0, 0);
                    goodsTypeSizeTextView.setId(R.id.tv_goods_size);
                    goodsTypeSizeTextView.setTextAppearance(activity, R.style.font_style_matetial_caption_26);
                    goodsTypeSizeTextView.setLayoutParams(params);

                    AppCompatTextView priceTextView = new AppCompatTextView(activity);
                    priceTextView.setLines(1);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, spacingSmall);
                    params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_goods_desc);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_goods_cover);
                    priceTextView.setId(R.id.tv_goods_price);
                    priceTextView.setTextAppearance(activity, R.style.font_style_matetial_subhead_a23e38);
                    priceTextView.setLayoutParams(params);


                    goodsInParentLayout.addView(checkBox);
                    goodsInParentLayout.addView(cover);
                    goodsInParentLayout.addView(soldOutImageView);
                    goodsInParentLayout.addView(descTextView);
                    goodsInParentLayout.addView(text_count);
                    goodsInParentLayout.addView(goodsTypeSizeTextView);
                    goodsInParentLayout.addView(priceTextView);

                    GoodsListV4 goods = section.goods_list.get(i);
                    goodsInParentLayout.setTag(goods.cart_item_id);
                    cover.setTag(R.id.id_goods_id, goods.goods_id);
                    ImageLoaderHelper.displayImage(goods.goods_thumbnail, cover, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
                    descTextView.setText(goods.goods_name);
                    // Skipped when properties is null, leaving the colour/size line empty rather
                    // than reading its fields.
                    if (goods.properties != null) {
                        goodsTypeSizeTextView.setText(goods.properties.color + "  " + goods.properties.size);
                    }
                    priceTextView.setText(activity.getResources().getString(R.string.money) + goods.goods_price);
                    text_count.setText(goods.goods_number);

                    // Any stock below 1, including negative values, counts as sold out here,
                    // whereas the editable builder only uses the sold-out path for exactly 0.
                    if (goods.stock < 1) {
                        soldOutImageView.setVisibility(View.VISIBLE);
                        checkBox.setEnabled(false);
                        descTextView.setEnabled(false);
                        priceTextView.setEnabled(false);
                        text_count.setEnabled(false);
                    } else {
                        soldOutImageView.setVisibility(View.GONE);
                        checkBox.setEnabled(true);
                        descTextView.setEnabled(true);
                        priceTextView.setEnabled(true);
                        text_count.setEnabled(true);
                    }
                    holder.goodsContainer.addView(goodsInParentLayout);
                }
            } else {
                // Hiding the goods container here also covers a recycled holder whose previous
                // section had goods.
                holder.goodsContainer.setVisibility(View.GONE);
            }
        } else {
            holder.goodsContainer.setVisibility(View.GONE);
        }

    }
}
