/*
 * Builds the cards of an activity feed in a RecyclerView, creating each card's view tree in code.
 * getDataItemType2 maps each ActivityList.Data item to one of five view types from its show_type
 * and cover. createHolder builds that type's views, ChoiceViewHolder finds them by id, and
 * bindHolder fills them. Each card's root view stores its item index as its tag, so the shared
 * onClick can pass that index to onItemClickListener. Goods-row cards hold a horizontal
 * GoodsTagAdapter; its clicks come back through onGoodsClick, which reads the item data and index
 * that binding left as keyed tags on the inner list.
 */
package com.dorvania.android.phone.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.ActivityList;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.CircleView;
import com.dorvania.android.phone.view.DividerItemDecoration;
import com.dorvania.android.phone.view.GradientImageView;

import java.util.ArrayList;

public class ActivityListAdapter extends HeaderFooterAdapter implements View.OnClickListener, GoodsTagAdapter.OnGoodsClickListener {
    /**
     * View-type codes used by createHolder and bindHolder. Their values matter because
     * getDataItemType2 returns unmatched show_type values unchanged.
     */
    public static final int VIEW_TYPE_COVER = 0;
    public static final int VIEW_TYPE_TOPIC = 1;
    public static final int VIEW_TYPE_GOODS_ROW = 2;
    public static final int VIEW_TYPE_TAG_TEXT = 3;
    public static final int VIEW_TYPE_TAG_IMAGE = 4;

    private BaseActivity activity;
    /**
     * These sizes scale with screen width against a 360-wide design. On a 1080 px screen they are
     * tagTopHeight 126, goodsItemSize 225, goodsMargin 24 and tagTopMargin 60, so a row of four
     * slots with five margins takes 4*225 + 5*24 = 1020 px.
     */
    private int tagTopHeight = (int) (DorvaNia.screenWidth * 42f / 360f);
    private int goodsItemSize = (int) (DorvaNia.screenWidth * 75f / 360f);
    private int goodsMargin = (int) (DorvaNia.screenWidth * 8f / 360f);
    private int tagTopMargin = (int) (DorvaNia.screenWidth * 20f / 360f);
    /**
     * These three use a 720-wide design and stack inside a goods-row card. Their units add up to
     * 110 + 366 + 64 = 540, the same 540 units as the width share in cardHeight, so on a 1080
     * screen 165 + 549 + 96 = 810 px fills that part of the card.
     */
    private int titleHeight = (int) (DorvaNia.screenWidth * 110f / 720f);
    private int goodsListHeight = (int) (DorvaNia.screenWidth * 366f / 720f);
    private int moreHeight = (int) (DorvaNia.screenWidth * 64f / 720f);
    /**
     * Set in the constructor because they need the activity's resources.
     */
    private int cardHeight;
    private int cardPadding;

    public ActivityListAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // cardPadding is twice the static card elevation. cardHeight is the 540/720 width share
        // plus that padding, for example 810 + cardPadding on a 1080 px screen.
        cardPadding = activity.getResources().getDimensionPixelOffset(R.dimen.cartview_elevation_static) * 2;
        cardHeight = (int) (DorvaNia.screenWidth * 540f / 720f) + cardPadding;
    }

    /**
     * setData and addData hand the list to HeaderFooterAdapter storage, which getItem and getItems
     * later read.
     */
    @Override
    public void setData(ArrayList list) {
        setItems(list);
    }

    @Override
    public void addData(ArrayList list) {
        appendItems(list);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onFooterBind() {

    }

    @Override
    public ChoiceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Only casts and forwards, so every holder bound here must have been made by createHolder.
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int index) {
        bindHolder((ChoiceViewHolder) holder, index);
    }

    /**
     * Builds a separate view tree for each type and sets the click listener on the view that
     * becomes the holder's itemView. That is the view bindHolder tags with the index and the view
     * onClick reads. An unknown viewType returns null.
     */
    public ChoiceViewHolder createHolder(ViewGroup parent, int viewType) {
        ChoiceViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_COVER: {
                // The cover is a full-width banner a quarter of the screen width high. It shares
                // the iv_cover id with topic cards, so ChoiceViewHolder.coverImage finds it in
                // both.
                ImageView coverView = new ImageView(activity);
                coverView.setScaleType(ImageView.ScaleType.FIT_XY);
                coverView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (DorvaNia.screenWidth * 0.25f)));
                coverView.setId(R.id.iv_cover);
                coverView.setOnClickListener(this);
                holder = new ChoiceViewHolder(coverView);
            }
            break;
            case VIEW_TYPE_TOPIC: {
                CardView cardView = createCardContainer();
                ImageView coverView = new ImageView(activity);
                coverView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The image fills the card at cardHeight, and the card, not the image, takes the
                // click.
                coverView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, cardHeight));
                coverView.setId(R.id.iv_cover);
                cardView.addView(coverView);
                cardView.setOnClickListener(this);
                holder = new ChoiceViewHolder(cardView);
            }
            break;

            case VIEW_TYPE_GOODS_ROW: {
                View view = createTag2Card();
                holder = new ChoiceViewHolder(view);
                view.setOnClickListener(this);
            }
            break;

            case VIEW_TYPE_TAG_TEXT: {
                View view = createTag1TextCard();
                holder = new ChoiceViewHolder(view);
                view.setOnClickListener(this);
            }
            break;

            case VIEW_TYPE_TAG_IMAGE: {
                View view = createTag1ImageCard();
                holder = new ChoiceViewHolder(view);
                view.setOnClickListener(this);
            }
            break;
            default:
                break;
        }
        return holder;
    }

    public void bindHolder(ChoiceViewHolder holder, int index) {
        // Each item must be an ActivityList.Data. The index goes onto itemView before any
        // type-specific work because onClick reads it back from there.
        ActivityList.Data data = (ActivityList.Data) getItem(index);
        holder.itemView.setTag(index);
        // Binding uses the same type mapping as creation, so each case uses only the holder fields
        // its own views supply; the other fields are null.
        switch (getDataItemType2(index)) {
            case VIEW_TYPE_COVER:
                ImageLoaderHelper.displayImage(data.cover, holder.coverImage, R.drawable.icon_loading_640_320, R.drawable.icon_loaded_error);
                break;

            case VIEW_TYPE_TOPIC:
                ImageLoaderHelper.displayImage(data.cover, holder.coverImage, R.drawable.icon_loading_600_450, R.drawable.icon_loaded_error);
                break;

            case VIEW_TYPE_GOODS_ROW:
                holder.tag2TitleText.setText(data.name);
                // The GoodsTagAdapter is the plain tag set in createTag2Card, so each rebind
                // reuses it. The keyed tags, separate from the plain one, give onGoodsClick this
                // card's data and index.
                GoodsTagAdapter adapter = (GoodsTagAdapter) holder.tag2GoodsList.getTag();
                adapter.setGoods(data.goods_list);
                holder.tag2GoodsList.setTag(R.id.id_goods_data, data);
                holder.tag2GoodsList.setTag(R.id.id_choice_position, index);
                break;

            case VIEW_TYPE_TAG_TEXT:
                holder.tag1TopText.setText(data.name);
                // Only slots 0-6 take goods, because slot 7 is the "more" button. Slots beyond
                // goods_list.length are cleared.
                for (int i = 0; i < data.goods_list.length && i < 7; i++) {
                    // Child i is slot i, because the card builder adds the slots in order 0 to 7.
                    ImageView imageView = (ImageView) holder.tag1GoodsContainer.getChildAt(i);
                    ImageLoaderHelper.displayImage(data.goods_list[i].thumbnail, imageView, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
                }
                for (int i = data.goods_list.length; i < 7; i++) {
                    ((ImageView) holder.tag1GoodsContainer.getChildAt(i)).setImageDrawable(null);
                }
                break;

            case VIEW_TYPE_TAG_IMAGE:
                // The top image shows the cover, which getDataItemType2 has already found
                // non-empty for this type.
                ImageLoaderHelper.displayImage(data.cover, holder.tag1TopImage, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
                for (int i = 0; i < data.goods_list.length && i < 7; i++) {
                    ImageView imageView = (ImageView) holder.tag1GoodsContainer.getChildAt(i);
                    ImageLoaderHelper.displayImage(data.goods_list[i].thumbnail, imageView, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
                }
                for (int i = data.goods_list.length; i < 7; i++) {
                    ((ImageView) holder.tag1GoodsContainer.getChildAt(i)).setImageDrawable(null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getDataItemType2(int index) {
        ActivityList.Data data = (ActivityList.Data) getItem(index);
        switch (data.show_type) {
            case 1:
                return VIEW_TYPE_TOPIC;

            case 2:
                return VIEW_TYPE_GOODS_ROW;

            case 3:
                if (TextUtils.isEmpty(data.cover)) {
                    return VIEW_TYPE_TAG_TEXT;
                } else {
                    return VIEW_TYPE_TAG_IMAGE;
                }

            default:
                break;
        }

        return data.show_type;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getFooterText() {
        if (isEmpty()) {
            return "";
        } else {
            ActivityList.Data data = (ActivityList.Data) getItem(getItems().size() - 1);
            return TextUtils.isEmpty(data.tag_id) ? "" : data.tag_id;
        }
    }


    /**
     * Builds the show_type 3 card that has a cover. A full-width image strip tagTopHeight tall
     * sits under a tagTopMargin gap, with the goods grid below it. The strip and grid ids are the
     * ones ChoiceViewHolder looks up, and the grid's children must stay in slot order because
     * bindHolder addresses them by child index.
     */
    private View createTag1ImageCard() {
        CardView cardView = createCardContainer();
        RelativeLayout container = new RelativeLayout(activity);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, cardHeight));
        container.setBackgroundColor(Color.WHITE);

        ImageView tagTopImage = new AppCompatImageView(activity);
        RelativeLayout.LayoutParams tagTopParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tagTopHeight);
        tagTopParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagTopParams.setMargins(0, tagTopMargin, 0, 0);
        tagTopImage.setLayoutParams(tagTopParams);
        tagTopImage.setId(R.id.iv_tag1_top);
        tagTopImage.setBackgroundColor(0xffff00ff);

        RelativeLayout goodsContainer = new RelativeLayout(activity);
        RelativeLayout.LayoutParams goodsContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        goodsContainerParams.addRule(RelativeLayout.BELOW, R.id.iv_tag1_top);
        goodsContainerParams.setMargins(0, tagTopMargin, 0, 0);
        goodsContainer.setLayoutParams(goodsContainerParams);
        goodsContainer.setId(R.id.iv_tag1_goods_container);

        // Two rows of four slots; the last slot is the "more" button
        for (int i = 0; i < 8; i++) {
            ImageView itemView;
            // Slots 0 to 6 get ids from NumberUtils.getResourceId so the relative rules below can
            // point at them. Slot 7 shows the fixed more icon on a light background.
            if (i != 7) {
                itemView = new AppCompatImageView(activity);
                itemView.setBackgroundColor(0xff00ffff);
                itemView.setId(NumberUtils.getResourceId("iv_tag1_goods_" + i));
                itemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                itemView = new AppCompatImageView(activity);
                itemView.setId(NumberUtils.getResourceId("tv_tag1_goods_" + i));
                itemView.setImageResource(R.drawable.ic_more);
                itemView.setBackgroundColor(activity.getResources().getColor(R.color.UJP_fafafa));
                itemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // Each slot is a goodsItemSize square placed relative to the child added just before
            // it, which works because each slot is added at the end of its own pass. Slots 1 to 3
            // and 5 to 7 sit right of the previous slot, bottom-aligned with it. Slot 4 starts the
            // second row at the left, below slot 3, with a top margin. Slots 3 and 7 add a right
            // margin to close their rows.
            RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(goodsItemSize, goodsItemSize);
            switch (i) {
                case 0:
                    itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    itemParams.setMargins(goodsMargin, 0, 0, 0);
                    break;

                case 1:
                case 2:
                    itemParams.setMargins(goodsMargin, 0, 0, 0);
                    itemParams.addRule(RelativeLayout.ALIGN_BOTTOM, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    itemParams.addRule(RelativeLayout.RIGHT_OF, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    break;

                case 3:
                    itemParams.setMargins(goodsMargin, 0, goodsMargin, 0);
                    itemParams.addRule(RelativeLayout.ALIGN_BOTTOM, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    itemParams.addRule(RelativeLayout.RIGHT_OF, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    break;

                case 4:
                    itemParams.setMargins(goodsMargin, goodsMargin, 0, 0);
                    itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    itemParams.addRule(RelativeLayout.BELOW, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    break;

                case 5:
                case 6:
                    itemParams.setMargins(goodsMargin, goodsMargin, 0, 0);
                    itemParams.addRule(RelativeLayout.ALIGN_BOTTOM, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    itemParams.addRule(RelativeLayout.RIGHT_OF, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    break;

                case 7:
                    itemParams.setMargins(goodsMargin, goodsMargin, goodsMargin, 0);
                    itemParams.addRule(RelativeLayout.ALIGN_BOTTOM, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    itemParams.addRule(RelativeLayout.RIGHT_OF, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    break;

            }
            itemView.setLayoutParams(itemParams);
            goodsContainer.addView(itemView);
        }
        container.addView(tagTopImage);
        container.addView(goodsContainer);
        cardView.addView(container);
        return cardView;
    }


    /**
     * Builds the same card and grid as createTag1ImageCard, with a single-line centred title
     * TextView in place of the top image. The grid is placed below that title through the
     * tv_tag1_top id.
     */
    private View createTag1TextCard() {
        CardView cardView = createCardContainer();
        RelativeLayout container = new RelativeLayout(activity);
        container.setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cardHeight));
        container.setBackgroundColor(Color.WHITE);

        TextView tagTopText = new TextView(activity);
        tagTopText.setTextAppearance(activity, R.style.font_style_matetial_title1);
        tagTopText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tagTopTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tagTopHeight);
        tagTopTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagTopTextParams.setMargins(0, tagTopMargin, 0, 0);
        tagTopText.setLayoutParams(tagTopTextParams);
        tagTopText.setSingleLine();
        tagTopText.setId(R.id.tv_tag1_top);

        RelativeLayout goodsContainer = new RelativeLayout(activity);
        RelativeLayout.LayoutParams goodsContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        goodsContainerParams.addRule(RelativeLayout.BELOW, R.id.tv_tag1_top);
        goodsContainerParams.setMargins(0, tagTopMargin, 0, 0);
        goodsContainer.setLayoutParams(goodsContainerParams);
        goodsContainer.setId(R.id.iv_tag1_goods_container);

        // Two rows of four slots; the last slot is the "more" button
        for (int i = 0; i < 8; i++) {
            ImageView itemView;
            if (i != 7) {
                itemView = new AppCompatImageView(activity);
                itemView.setBackgroundColor(0xff00ffff);
                itemView.setId(NumberUtils.getResourceId("iv_tag1_goods_" + i));
                itemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                itemView = new AppCompatImageView(activity);
                itemView.setId(NumberUtils.getResourceId("tv_tag1_goods_" + i));
                itemView.setImageResource(R.drawable.ic_more);
                itemView.setBackgroundColor(activity.getResources().getColor(R.color.UJP_fafafa));
                itemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(goodsItemSize, goodsItemSize);
            switch (i) {
                case 0:
                    itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    itemParams.setMargins(goodsMargin, 0, 0, 0);
                    break;

                case 1:
                case 2:
                    itemParams.setMargins(goodsMargin, 0, 0, 0);
                    itemParams.addRule(RelativeLayout.ALIGN_BOTTOM, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    itemParams.addRule(RelativeLayout.RIGHT_OF, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    break;

                case 3:
                    itemParams.setMargins(goodsMargin, 0, goodsMargin, 0);
                    itemParams.addRule(RelativeLayout.ALIGN_BOTTOM, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    itemParams.addRule(RelativeLayout.RIGHT_OF, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    break;

                case 4:
                    itemParams.setMargins(goodsMargin, goodsMargin, 0, 0);
                    itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    itemParams.addRule(RelativeLayout.BELOW, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    break;

                case 5:
                case 6:
                    itemParams.setMargins(goodsMargin, goodsMargin, 0, 0);
                    itemParams.addRule(RelativeLayout.ALIGN_BOTTOM, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    itemParams.addRule(RelativeLayout.RIGHT_OF, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    break;

                case 7:
                    itemParams.setMargins(goodsMargin, goodsMargin, goodsMargin, 0);
                    itemParams.addRule(RelativeLayout.ALIGN_BOTTOM, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    itemParams.addRule(RelativeLayout.RIGHT_OF, goodsContainer.getChildAt(goodsContainer.getChildCount() - 1).getId());
                    break;

            }
            itemView.setLayoutParams(itemParams);
            goodsContainer.addView(itemView);
        }
        container.addView(tagTopText);
        container.addView(goodsContainer);
        cardView.addView(container);
        return cardView;
    }

    /**
     * Builds the show_type 2 card: a title band, a horizontal goods list and a more strip, stacked
     * with BELOW rules. Each card gets its own GoodsTagAdapter once, which reports clicks to this
     * adapter. The adapter is kept as the list's plain tag so bindHolder can swap in new goods
     * without building another adapter.
     */
    private View createTag2Card() {
        CardView cardView = createCardContainer();

        RelativeLayout container = new RelativeLayout(activity);
        container.setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cardHeight));
        container.setBackgroundColor(Color.WHITE);

        AppCompatTextView titleView = new AppCompatTextView(activity);
        titleView.setSingleLine();
        titleView.setTextAppearance(activity, R.style.font_style_matetial_subhead);
        titleView.setGravity(Gravity.CENTER);
        titleView.setId(R.id.tv_tag2_title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleHeight);
        titleView.setLayoutParams(titleParams);

        RecyclerView goodsListView = new RecyclerView(activity);
        RelativeLayout.LayoutParams goodsListParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, goodsListHeight);
        goodsListParams.addRule(RelativeLayout.BELOW, R.id.tv_tag2_title);
        goodsListView.setLayoutParams(goodsListParams);
        goodsListView.setId(R.id.rv_tag2_goods);
        goodsListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        goodsListView.addItemDecoration(new DividerItemDecoration(true, 0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.d_8)));
        GoodsTagAdapter adapter = new GoodsTagAdapter(activity);
        adapter.setItemClickListener(this);
        goodsListView.setAdapter(adapter);
        goodsListView.setTag(adapter);

        AppCompatImageView moreImage = new AppCompatImageView(activity);
        RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, moreHeight);
        moreParams.addRule(RelativeLayout.BELOW, R.id.rv_tag2_goods);
        moreImage.setLayoutParams(moreParams);
        // Uses the tv_tag2_more id that ChoiceViewHolder reads into tag2MoreImage.
        moreImage.setId(R.id.tv_tag2_more);
        moreImage.setImageResource(R.drawable.ic_more);
        moreImage.setBackgroundColor(activity.getResources().getColor(R.color.UJP_fafafa));
        moreImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


        container.addView(titleView);
        container.addView(goodsListView);
        container.addView(moreImage);
        cardView.addView(container);
        return cardView;
    }


    /**
     * Inflates the shared card layout and gives it RecyclerView params because the card is the
     * holder's itemView. Margins are 2x cardPadding at the sides, 3x on top and none at the
     * bottom, so only the top margin separates consecutive cards; cardPadding 8 gives 16, 24, 16,
     * 0.
     */
    private CardView createCardContainer() {
        CardView cardView = (CardView) View.inflate(activity, R.layout.ui_choice_item_container, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, cardHeight);
        params.setMargins(cardPadding * 2, cardPadding * 3, cardPadding * 2, 0);
        cardView.setLayoutParams(params);
        return cardView;
    }


    /**
     * Looks up every known child id once. A field stays null when the view type did not create
     * that id, so binding must use only the fields of the holder's own type.
     */
    static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        GradientImageView topicImage;
        TextView titleText;
        TextView subtitleText;
        CircleView buyerRecommendView;
        TextView recommendTitle;
        RecyclerView recommendGoodsList;
        TextView otherText;
        ImageView otherImage;
        TextView otherDescText;
        TextView tag1TopText;
        ImageView tag1TopImage;
        RelativeLayout tag1GoodsContainer;
        TextView tag2TitleText;
        RecyclerView tag2GoodsList;
        ImageView tag2MoreImage;


        public ChoiceViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            topicImage = (GradientImageView) itemView.findViewById(R.id.iv_choice_topic);
            titleText = (TextView) itemView.findViewById(R.id.id_choice_title);
            subtitleText = (TextView) itemView.findViewById(R.id.id_choice_sub_title);
            buyerRecommendView = (CircleView) itemView.findViewById(R.id.hv_buyer_recommend);
            recommendTitle = (TextView) itemView.findViewById(R.id.tv_recommend_title);
            recommendGoodsList = (RecyclerView) itemView.findViewById(R.id.rv_recommend_goods);
            otherText = (TextView) itemView.findViewById(R.id.tv_other);
            otherImage = (ImageView) itemView.findViewById(R.id.iv_other);
            otherDescText = (TextView) itemView.findViewById(R.id.tv_other_desc);
            tag1TopText = (TextView) itemView.findViewById(R.id.tv_tag1_top);
            tag1TopImage = (ImageView) itemView.findViewById(R.id.iv_tag1_top);
            tag1GoodsContainer = (RelativeLayout) itemView.findViewById(R.id.iv_tag1_goods_container);
            tag2TitleText = (TextView) itemView.findViewById(R.id.tv_tag2_title);
            tag2GoodsList = (RecyclerView) itemView.findViewById(R.id.rv_tag2_goods);
            tag2MoreImage = (ImageView) itemView.findViewById(R.id.tv_tag2_more);
        }
    }

    /**
     * Reads the item data that bindHolder stored on the goods list and returns its name. Returns
     * the string "null" when the clicked view's parent is not a RecyclerView.
     */
    private String getGoodsName(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof RecyclerView) {
            ActivityList.Data data = (ActivityList.Data) ((RecyclerView) parent).getTag(R.id.id_goods_data);
            return data.name;
        }
        return "null";
    }

    /**
     * Reads the card index that bindHolder stored on the goods list, or returns 0 when the parent
     * is not a RecyclerView.
     */
    private int getChoicePosition(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof RecyclerView) {
            return (int) ((RecyclerView) parent).getTag(R.id.id_choice_position);
        }
        return 0;
    }

    @Override
    public void onGoodsClick(int index, View view) {
        IntentLauncher.startGoodsDetail(activity, "", (String) view.getTag(R.id.id_goods_data));
        TrackManager.getInstance().trackPageWithSections(activity,"goods_" + view.getTag(R.id.id_goods_data),"event-event-" + getChoicePosition(view),
                "label_" + StringHelper.urlEncodeOrNull(getGoodsName(view)) + "-2-1");
    }

    @Override
    public void onClick(View v) {
        onItemClickListener.onItemClick(v, (int) v.getTag());
    }
}
