/*
 * Builds and fills the cards of a feed list, one RecyclerView view type per kind of
 * Choice.Feature. getDataItemType2 maps each feature's type_id (and, for type 6, its show_type and
 * cover) to one of eleven VIEW_TYPE constants, and createChoiceHolder builds the matching view
 * tree in code. ChoiceViewHolder finds the child views by the resource ids those builders assign,
 * so builders and holder must share that id set. bindViewHolder loads text, images and a countdown
 * into the holder and stores the position as the item view's tag; nested horizontal lists also get
 * the feature and position as keyed tags. Taps on any card except the date row go to the item
 * listener with that position, while taps inside nested lists open a goods detail screen and send
 * a tracking event built from those keyed tags.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.Choice;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.DividerItemDecoration;
import com.dorvania.android.phone.view.GradientImageView;
import com.dorvania.android.phone.view.SecTimeClock;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Implements three click callbacks and registers itself as each of them while building views:
 * View.OnClickListener for whole cards, RecommendAdapter.ItemClickListener for the buyer card's
 * nested list, and GoodsTagAdapter.OnGoodsClickListener for the goods-list card's nested list.
 */
public class ChoiceAdapter extends HeaderFooterAdapter implements View.OnClickListener, RecommendAdapter.ItemClickListener, GoodsTagAdapter.OnGoodsClickListener {

	/**
	 * View type ids. A raw type_id of 0 to 5 is used as is. Value 6 is also the result for type_id
	 * 6 when show_type is 1 or matches none of 1 to 4. Values 7 to 10 come from type_id 6 through
	 * show_type (see getDataItemType2), although a raw type_id of 7 to 10 selects them directly
	 * too.
	 */
	public static final int VIEW_TYPE_DATE = 0;
	public static final int VIEW_TYPE_TOPIC = 1;
	public static final int VIEW_TYPE_BUYER = 2;
	public static final int VIEW_TYPE_COVER_TITLE = 3;
	public static final int VIEW_TYPE_IMAGE = 4;
	public static final int VIEW_TYPE_IMAGE_WIDE = 5;
	public static final int VIEW_TYPE_GOODS_BANNER = 6;
	public static final int VIEW_TYPE_GOODS_LIST = 7;
	public static final int VIEW_TYPE_TAG_GOODS = 8;
	public static final int VIEW_TYPE_TAG_COVER = 9;
	public static final int VIEW_TYPE_SECKILL = 10;

	/**
	 * These are static, so they are computed once when the class is first loaded.
	 * DorvaNia.screenWidth must already be set by then, and later changes to it are not picked up.
	 * Sizes are scaled from a 720-unit design width; at 1080 px, SECKILL_WIDTH is 315*1080/720 =
	 * 472.
	 */
	private static final int SECKILL_WIDTH = (int) (315 * DorvaNia.screenWidth / 720f);
	private static final int SECKILL_HEIGHT = (int) (410 * DorvaNia.screenWidth / 720f);
	private static final int REMAIN_ALERT_TOP_MARGIN = (int) (66 * DorvaNia.screenWidth / 720f);
	private static final int REMAIN_TIME_TOP_MARGIN = (int) (30 * DorvaNia.screenWidth / 720f);
	private static final int DESC_TOP_MARGIN = (int) (20 * DorvaNia.screenWidth / 720f);
	private static final int SIDE_MARGIN = (int) (24 * DorvaNia.screenWidth / 720f);
	private static final int SECKILL_MARGIN = (int) (56 * DorvaNia.screenWidth / 720f);
	private static final int PRICE_DIVIDER_MARGIN = (int) (8 * DorvaNia.screenWidth / 720f);
	private static final int DISCOUNT_BADGE_HEIGHT = (int) (126 * DorvaNia.screenWidth / 720f);
	private static final int DISCOUNT_BADGE_WIDTH = (int) (152 * DorvaNia.screenWidth / 720f);

	/**
	 * Twelve icons indexed by feature.buyer.constellation. bindViewHolder sets one only when the
	 * index is below the array length of 12; for example, constellation 3 picks the fourth
	 * drawable. Because this is an instance field, each adapter gets its own array.
	 */
	int[] CONSTELLATION_ICONS = {
			R.drawable.ui_shuiping_black,
			R.drawable.ui_shuangyu_black,
			R.drawable.ui_baiyang_black,
			R.drawable.ui_jinniu_black,
			R.drawable.ui_shuangzi_black,
			R.drawable.ui_juxie_black,
			R.drawable.ui_shizi_black,
			R.drawable.ui_chunv_black,
			R.drawable.ui_tianping_black,
			R.drawable.ui_tianxie_black,
			R.drawable.ui_sheshou_black,
			R.drawable.ui_mojie_black};
	/**
	 * Unlike the static sizes above, these instance sizes are computed once per adapter, at
	 * construction, from DorvaNia.screenWidth at that moment. Most use a 360-unit design width and
	 * some a 720-unit one. On a 1080 px screen, AVATAR_SIZE is 60*1080/360 = 180 px and
	 * OTHER_CONTAINER_WIDTH is 280*1080/720 = 420 px. TEXT_PADDING is the only size here given in
	 * dp.
	 */
	private int TEXT_PADDING = DensityUtil.dp2px(DorvaNia.appContext, 13);
	private int AVATAR_SIZE = (int) (60 * DorvaNia.screenWidth / 360f);
	private int AVATAR_TOP_MARGIN = (int) (25 * DorvaNia.screenWidth / 360f);
	private int CARD_PADDING = (int) (14 * DorvaNia.screenWidth / 360f);
	/**
	 * Set in the constructor, because it needs the activity's resources: twice the
	 * cartview_elevation_static dimension.
	 */
	private int CARD_MARGIN;
	private int TITLE_TOP_MARGIN = (int) (14 * DorvaNia.screenWidth / 360f);
	private int STYLE_TOP_MARGIN = (int) (8 * DorvaNia.screenWidth / 360f);
	private int RECOMMEND_LIST_HEIGHT = (int) (90 * DorvaNia.screenWidth / 360f);
	private int RECOMMEND_LIST_TOP_MARGIN = (int) (18 * DorvaNia.screenWidth / 360f);
	private int RECOMMEND_ITEM_SPACING = (int) (8 * DorvaNia.screenWidth / 360f);
	private int DIVIDER_MARGIN = (int) (12 * DorvaNia.screenWidth / 360f);
	private int OTHER_TEXT_HEIGHT = (int) (45 * DorvaNia.screenWidth / 360f);
	private int OTHER_TEXT_PADDING_TOP = (int) (8 * DorvaNia.screenWidth / 360f);
	private int OTHER_CONTAINER_WIDTH = (int) (280 * DorvaNia.screenWidth / 720f);
	private int OTHER_CONTAINER_HEIGHT = (int) (336 * DorvaNia.screenWidth / 720f);
	private int OTHER_IMAGE_WIDTH = (int) (188 * DorvaNia.screenWidth / 720f);
	private int OTHER_IMAGE_HEIGHT = (int) (244 * DorvaNia.screenWidth / 720f);
	private int OTHER_DESC_HEIGHT = (int) (42 * DorvaNia.screenWidth / 360f);
	private int OTHER_TITLE_PADDING_TOP = (int) (4 * DorvaNia.screenWidth / 360f);
	private int DIVIDER_WIDTH = (int) (25 * DorvaNia.screenWidth / 360f);
	private int DIVIDER_HEIGHT = (int) (1 * DorvaNia.screenWidth / 360f);
	private int TAG_TOP_HEIGHT = (int) (42 * DorvaNia.screenWidth / 360f);
	private int TAG_GOODS_SIZE = (int) (75 * DorvaNia.screenWidth / 360f);
	private int TAG_GOODS_MARGIN = (int) (8 * DorvaNia.screenWidth / 360f);
	private int TAG_TOP_MARGIN = (int) (20 * DorvaNia.screenWidth / 360f);
	private int TAG2_TITLE_HEIGHT = (int) (110 * DorvaNia.screenWidth / 720f);
	private int TAG2_LIST_HEIGHT = (int) (366 * DorvaNia.screenWidth / 720f);
	private int TAG2_MORE_HEIGHT = (int) (68 * DorvaNia.screenWidth / 720f);

	/**
	 * Height of every card. It is set in the constructor because it includes CARD_MARGIN.
	 * createCardContainer and most builders size their content with it, so it must be set before
	 * any builder runs.
	 */
	private int CARD_HEIGHT;
	private BaseActivity activity;

	/**
	 * Keeps the activity both for the base adapter and for building views, loading resources and
	 * starting screens in the click handlers.
	 */
	public ChoiceAdapter(BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = baseActivity;

		CARD_MARGIN = activity.getResources().getDimensionPixelOffset(R.dimen.cartview_elevation_static) * 2;

		// CARD_MARGIN must be set first because it is added here. On a 1080 px screen the image
		// part is 540*1080/720 = 810 px, so with an elevation dimension of 2 px the margin is 4 px
		// and the card is 814 px tall.
		CARD_HEIGHT = (int) (540 * DorvaNia.screenWidth / 720f) + CARD_MARGIN;
	}

	@Override
	public void setData(ArrayList items) {
		// Replaces the list through the base adapter. Every item is later cast to Choice.Feature,
		// so the list may hold only those.
		setItems(items);
	}

	@Override
	public void addData(ArrayList items) {
		// Appends through the base adapter's appendItems; the same rule holds, and every item must
		// be a Choice.Feature.
		appendItems(items);
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		// Stores the listener that onClick calls. It must be set before any card can be tapped,
		// because onClick calls it without a check.
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Data-row hook of HeaderFooterAdapter; delegates to createChoiceHolder.
		return createChoiceHolder(parent, viewType);
	}

	@Override
	public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because createItemViewHolder only returns ChoiceViewHolder instances, or
		// null for an unknown type.
		bindViewHolder((ChoiceViewHolder) viewHolder, position);
	}

	/**
	 * Left empty: the adapter adds nothing to the footer when it is bound.
	 */
	@Override
	public void onFooterBind() {

	}

	/**
	 * Builds one item view for viewType and wraps it in a ChoiceViewHolder, whose constructor
	 * finds the children by id. Every type except VIEW_TYPE_DATE gets this adapter as its click
	 * listener, and onClick then reads the position tag that bindViewHolder puts on the view. A
	 * viewType outside 0 to 10 matches no case, and the method returns null.
	 */
	public ChoiceViewHolder createChoiceHolder(ViewGroup parent, int viewType) {
		ChoiceViewHolder viewHolder = null;

		View view;
		switch (viewType) {
			case VIEW_TYPE_DATE:
				view = createTextItem();
				viewHolder = new ChoiceViewHolder(view);
				break;
			case VIEW_TYPE_TOPIC:
				view = createTopicItem();
				viewHolder = new ChoiceViewHolder(view);
				view.setOnClickListener(this);
				break;
			case VIEW_TYPE_BUYER:
				view = createBuyerItem();
				viewHolder = new ChoiceViewHolder(view);
				view.setOnClickListener(this);
				break;
			case VIEW_TYPE_COVER_TITLE:
				view = createOtherItem();
				viewHolder = new ChoiceViewHolder(view);
				view.setOnClickListener(this);
				break;
			// The three plain image types share one layout: a card holding a single ImageView with
			// id iv_cover at the full card height. FIT_XY stretches the cover to the card without
			// keeping its aspect ratio.
			case VIEW_TYPE_IMAGE:
			case VIEW_TYPE_IMAGE_WIDE:
			case VIEW_TYPE_GOODS_BANNER:
				CardView card = createCardContainer();
				ImageView imageView = new ImageView(activity);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CARD_HEIGHT));
				imageView.setId(R.id.iv_cover);
				card.addView(imageView);
				view = card;
				view.setOnClickListener(this);
				viewHolder = new ChoiceViewHolder(view);
				break;
			case VIEW_TYPE_GOODS_LIST:
				view = createTag2Item();
				viewHolder = new ChoiceViewHolder(view);
				view.setOnClickListener(this);
				break;
			case VIEW_TYPE_TAG_GOODS:
				view = createTag1TextItem();
				viewHolder = new ChoiceViewHolder(view);
				view.setOnClickListener(this);
				break;
			case VIEW_TYPE_TAG_COVER:
				view = createTag1Item();
				viewHolder = new ChoiceViewHolder(view);
				view.setOnClickListener(this);
				break;
			case VIEW_TYPE_SECKILL:
				view = createSeckillItem();
				viewHolder = new ChoiceViewHolder(view);
				view.setOnClickListener(this);
				break;
		}

		return viewHolder;
	}

	/**
	 * Fills the holder for the item at position. The type is recomputed from the item with
	 * getDataItemType2 instead of being read from the holder, so the two must agree. Each case
	 * touches only the holder fields that its builder created; the other fields are null.
	 */
	public void bindViewHolder(ChoiceViewHolder viewHolder, int position) {
		Choice.Feature feature = (Choice.Feature) getItem(position);
		// The position is stored as the item view's tag for onClick. It is rewritten on every
		// bind, so a recycled view carries the position of its latest bind.
		viewHolder.itemView.setTag(position);

		switch (getDataItemType2(position)) {
			case VIEW_TYPE_DATE:
				((TextView) viewHolder.itemView).setText(feature.daily);
				break;
			case VIEW_TYPE_TOPIC:
				// The feature's alpha is passed to the GradientImageView before the cover load is
				// started.
				viewHolder.topicImage.setBackAlpha(feature.alpha);
				ImageLoaderHelper.displayImage(feature.cover, viewHolder.topicImage, R.drawable.icon_loading_600_450, R.drawable.icon_loaded_error);
				viewHolder.topicTitle.setText(feature.title);
				viewHolder.topicSubtitle.setText(feature.subtitle);
				break;
			case VIEW_TYPE_BUYER:
				// The placeholder resource is set first, replacing whatever a recycled holder
				// showed, and then the avatar load is started.
				viewHolder.buyerAvatar.setImageResource(R.drawable.naiv_header_bg);
				if (feature.buyer.constellation < CONSTELLATION_ICONS.length) {
					LogUtils.debug("TYPE_BUYER_RECOMMEND", "constellation = " + feature.buyer.constellation);
					viewHolder.constellationIcon.setImageResource(CONSTELLATION_ICONS[feature.buyer.constellation]);
				}
				ImageLoaderHelper.displayImage(feature.buyer.avatar, viewHolder.buyerAvatar, ImageView.ScaleType.CENTER_CROP, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
				viewHolder.recommendTitle.setText(feature.title);
				viewHolder.buyerName.setText(feature.buyer.name);
				// Keyed tags on the inner list hold the feature and this card's position.
				// getPositionOf and getFeatureTitle read them back from a tapped child's parent,
				// so they are refreshed on each bind. The list's plain tag, which holds the
				// RecommendAdapter set in createBuyerItem, lives in a separate store from keyed
				// tags and is not overwritten.
				viewHolder.recommendList.setTag(R.id.id_goods_data, feature);
				viewHolder.recommendList.setTag(R.id.id_choice_position, position);
				((RecommendAdapter) viewHolder.recommendList.getTag()).setRecommends(feature.recommend);
				break;
			// The top text shows the feature's subtitle and the lower text shows its title.
			case VIEW_TYPE_COVER_TITLE:
				ImageLoaderHelper.displayImage(feature.cover, viewHolder.otherImage, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
				viewHolder.otherTitle.setText(feature.subtitle);
				viewHolder.otherDesc.setText(feature.title);
				break;
			case VIEW_TYPE_IMAGE:
			case VIEW_TYPE_IMAGE_WIDE:
			case VIEW_TYPE_GOODS_BANNER:
				ImageLoaderHelper.displayImage(feature.cover, viewHolder.coverImage, R.drawable.icon_loading_600_450, R.drawable.icon_loaded_error);
				break;
			// Same pattern as the buyer card: the plain tag holds the GoodsTagAdapter, and the
			// keyed tags store the feature and position for onGoodsClick's tracking. The goods are
			// set before the tags are written, but the tags are read only when a child is tapped.
			case VIEW_TYPE_GOODS_LIST:
				viewHolder.tag2Title.setText(feature.title);
				((GoodsTagAdapter) viewHolder.tag2List.getTag()).setGoods(feature.goods_list);
				viewHolder.tag2List.setTag(R.id.id_goods_data, feature);
				viewHolder.tag2List.setTag(R.id.id_choice_position, position);
				break;
			// Goods thumbnails go into cells 0 to 6 of tag1Container. Cell 7 holds the fixed more
			// icon and is never touched here.
			case VIEW_TYPE_TAG_GOODS:
				viewHolder.tag1Title.setText(feature.title);
				// Loads at most seven thumbnails; with 3 goods, cells 0 to 2 get images.
				for (int j = 0; j < feature.goods_list.length && j < 7; j++) {
					ImageView view1 = (ImageView) viewHolder.tag1Container.getChildAt(j);
					ImageLoaderHelper.displayImage(feature.goods_list[j].thumbnail, view1, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
				}
				// Clears the cells the list does not reach, so a recycled card does not keep
				// another feature's thumbnails. With 3 goods, cells 3 to 6 are cleared; with 7 or
				// more goods, the loop does not run.
				for (int j = feature.goods_list.length; j < 7; j++) {
					((ImageView) viewHolder.tag1Container.getChildAt(j)).setImageDrawable(null);
				}
				break;
			// Same as VIEW_TYPE_TAG_GOODS, except that the header is an image loaded from
			// feature.cover into tag1Bar instead of a title text.
			case VIEW_TYPE_TAG_COVER:
				ImageLoaderHelper.displayImage(feature.cover, viewHolder.tag1Bar, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
				for (int j = 0; j < feature.goods_list.length && j < 7; j++) {
					ImageView view1 = (ImageView) viewHolder.tag1Container.getChildAt(j);
					ImageLoaderHelper.displayImage(feature.goods_list[j].thumbnail, view1, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
				}
				for (int j = feature.goods_list.length; j < 7; j++) {
					((ImageView) viewHolder.tag1Container.getChildAt(j)).setImageDrawable(null);
				}
				break;
			case VIEW_TYPE_SECKILL:
				// Time left from now until end_time, which is in seconds, converted to
				// milliseconds. The 1000L makes the product a long, so large values do not wrap
				// an int.
				viewHolder.remainClock.setRemainTime(feature.end_time * 1000L - System.currentTimeMillis());
				// startTimer is called on every bind, after the new remaining time has been set.
				viewHolder.remainClock.startTimer();
				viewHolder.seckillDesc.setText(feature.title);
				// The currency sign is put before the raw seckill_price, so a price of 99 shows as
				// ￥99. feature.discount goes into the large badge number; the small suffix beside
				// it was filled once in createSeckillItem.
				viewHolder.seckillPrice.setText("￥" + feature.seckill_price);
				viewHolder.seckillDiscount.setText(feature.discount);
				ImageLoaderHelper.displayImage(feature.cover, viewHolder.seckillCover, R.drawable.icon_loading_600_450, R.drawable.icon_loaded_error);
				break;
		}
	}

	/**
	 * The id is just the position, so it changes whenever items shift and does not follow a
	 * particular feature.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the feature_id of the last item. It returns an empty string when the list is empty
	 * or when that id is null or empty. For items A, B, C where C has feature_id "42", the result
	 * is "42".
	 */
	@Override
	public String getFooterText() {
		if (isEmpty()) {
			return "";
		}

		String featureId = "";
		Choice.Feature feature = (Choice.Feature) getItem(getItems().size() - 1);
		if (!TextUtils.isEmpty(feature.feature_id)) {
			featureId = feature.feature_id;
		}

		return featureId;
	}

	/**
	 * Maps a feature to a view type. For example, type_id "6" with show_type "3" gives
	 * VIEW_TYPE_TAG_GOODS (8) when the cover is empty and VIEW_TYPE_TAG_COVER (9) when it is not;
	 * show_type "4" gives VIEW_TYPE_SECKILL (10).
	 */
	@Override
	public int getDataItemType2(int position) {
		Choice.Feature feature = (Choice.Feature) getItem(position);

		// The parsed type_id is also the value every other method switches on. A type_id outside 0
		// to 10 matches no case in either createChoiceHolder or bindViewHolder.
		int viewType = NumberUtils.toInt(feature.type_id);

		// Only type_id 6 is refined by show_type. Because VIEW_TYPE_GOODS_BANNER is also 6, both
		// show_type 1 and any unmatched show_type leave the value at 6.
		if (viewType == 6) {
			switch (NumberUtils.toInt(feature.show_type)) {
				case 1:// 精选图|商品列表
					viewType = VIEW_TYPE_GOODS_BANNER;// 精选图|商品组
					break;
				case 2:
					viewType = VIEW_TYPE_GOODS_LIST;// 商品标签|商品列表
					break;
				case 3:// 商品标签|封面图
					// cover 存在，为封面图，不存在则为商品标签
					viewType = TextUtils.isEmpty(feature.cover) ? VIEW_TYPE_TAG_GOODS : VIEW_TYPE_TAG_COVER;
					break;
				case 4:
					viewType = VIEW_TYPE_SECKILL;// 秒杀
					break;
			}
		}

		return viewType;
	}

	/**
	 * The date row is a plain centered text with no card: transparent background, italic
	 * sans-serif face and 4 dp of top padding. createChoiceHolder gives it no click listener, and
	 * it has no view ids, so every ChoiceViewHolder field stays null for it.
	 */
	private View createTextItem() {
		TextView textView = new TextView(activity);
		RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams
				.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setPadding(0, DensityUtil.dp2px(activity, 4), 0, 0);
		textView.setTextAppearance(activity, R.style.font_style_matetial_date);
		textView.setBackgroundColor(0x00000000);
		textView.setLayoutParams(lp);
		textView.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);

		return textView;
	}

	/**
	 * Topic card: a GradientImageView fills the card, and a centered vertical group of title,
	 * short white divider and subtitle sits on top of it. A RelativeLayout draws later children
	 * above earlier ones, so the image is added first.
	 */
	private View createTopicItem() {
		CardView card = createCardContainer();

		RelativeLayout containerLayout = new RelativeLayout(activity);
		containerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		GradientImageView topicImageView = new GradientImageView(activity);
		topicImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		topicImageView.setId(R.id.iv_choice_topic);
		topicImageView.setLayoutParams(iconLayoutParams);

		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		linearLayout.setLayoutParams(layoutParams);

		TextView titleTextView = new TextView(activity);
		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTextView.setId(R.id.id_choice_title);
		titleTextView.setLayoutParams(textLayoutParams);
		titleTextView.setSingleLine();
		titleTextView.setTextAppearance(activity, R.style.font_style_matetial_subhead_white);

		// The divider is DIVIDER_WIDTH by DIVIDER_HEIGHT, which is 25 by 1 units at the 360-unit
		// design width, with DIVIDER_MARGIN above and below it.
		View divider = new View(activity);
		LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(DIVIDER_WIDTH, DIVIDER_HEIGHT);
		dividerLayoutParams.setMargins(0, DIVIDER_MARGIN, 0, DIVIDER_MARGIN);
		divider.setLayoutParams(dividerLayoutParams);
		divider.setBackgroundColor(0xFFFFFFFF);

		TextView subTitleTextView = new TextView(activity);
		LinearLayout.LayoutParams subTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		subTitleTextView.setId(R.id.id_choice_sub_title);
		subTitleTextView.setLayoutParams(subTextLayoutParams);
		subTitleTextView.setSingleLine();
		subTitleTextView.setTextAppearance(activity, R.style.font_style_matetial_body1_white);

		containerLayout.addView(topicImageView);
		linearLayout.addView(titleTextView);
		linearLayout.addView(divider);
		linearLayout.addView(subTitleTextView);
		containerLayout.addView(linearLayout);

		card.addView(containerLayout);

		return card;
	}

	/**
	 * Buyer card: a constellation image at the top with the round avatar centered over its upper
	 * part, the buyer name below the avatar, the recommend title below the name, and a horizontal
	 * list of recommended goods below that. The BELOW rules chain through hv_buyer_recommend,
	 * iv_buyer_style and tv_recommend_title, so these ids must stay in step with the lookups in
	 * ChoiceViewHolder.
	 */
	private View createBuyerItem() {
		CardView card = createCardContainer();

		RelativeLayout container = new RelativeLayout(activity);
		container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CARD_HEIGHT));

		ImageView constellationView = new ImageView(activity);
		RelativeLayout.LayoutParams constellationParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AVATAR_SIZE * 2);
		constellationParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		constellationView.setId(R.id.iv_buyer_constellation);
		constellationView.setLayoutParams(constellationParams);

		CircleImageView avatarView = new CircleImageView(activity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AVATAR_SIZE, AVATAR_SIZE);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.setMargins(0, AVATAR_TOP_MARGIN, 0, 0);
		avatarView.setId(R.id.hv_buyer_recommend);
		avatarView.setLayoutParams(layoutParams);
		avatarView.setBorderColor(Color.parseColor("#40FDCACC"));
		// CircleImageView takes the border width in pixels, so this border does not scale with the
		// screen the way the other sizes do.
		avatarView.setBorderWidth(6);

		TextView buyerName = new TextView(activity);
		RelativeLayout.LayoutParams buyerNameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		buyerNameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		buyerNameLayoutParams.addRule(RelativeLayout.BELOW, R.id.hv_buyer_recommend);
		buyerNameLayoutParams.setMargins(0, STYLE_TOP_MARGIN, 0, 0);
		buyerName.setId(R.id.iv_buyer_style);
		buyerName.setLayoutParams(buyerNameLayoutParams);

		TextView recommendTitle = new TextView(activity);
		RelativeLayout.LayoutParams recommendLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		recommendLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		recommendLayoutParams.addRule(RelativeLayout.BELOW, R.id.iv_buyer_style);
		recommendLayoutParams.setMargins(0, TITLE_TOP_MARGIN, 0, 0);
		recommendTitle.setId(R.id.tv_recommend_title);
		recommendTitle.setTextAppearance(activity, R.style.font_style_matetial_subhead);
		recommendTitle.setLayoutParams(recommendLayoutParams);

		container.addView(constellationView);
		container.addView(avatarView);
		container.addView(buyerName);
		container.addView(recommendTitle);

		// The inner list scrolls horizontally, with RECOMMEND_ITEM_SPACING between items set
		// through DividerItemDecoration. It sits RECOMMEND_LIST_TOP_MARGIN below the title and is
		// RECOMMEND_LIST_HEIGHT tall.
		RecyclerView recommendRecyclerView = new RecyclerView(activity);
		RelativeLayout.LayoutParams recommendListLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RECOMMEND_LIST_HEIGHT);
		recommendListLayoutParams.setMargins(0, RECOMMEND_LIST_TOP_MARGIN, 0, 0);
		recommendListLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_recommend_title);
		recommendRecyclerView.setLayoutParams(recommendListLayoutParams);
		recommendRecyclerView.setId(R.id.rv_recommend_goods);
		recommendRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		recommendRecyclerView.addItemDecoration(new DividerItemDecoration(true, 0, 0, RECOMMEND_ITEM_SPACING));
		// The adapter reports taps back to this adapter's onItemClick. It is kept as the
		// RecyclerView's plain tag so that bindViewHolder can reach it and pass it
		// feature.recommend.
		RecommendAdapter adapter = new RecommendAdapter(activity);
		adapter.setItemClickListener(this);
		recommendRecyclerView.setAdapter(adapter);
		recommendRecyclerView.setTag(adapter);

		container.addView(recommendRecyclerView);
		card.addView(container);

		return card;
	}

	/**
	 * Cover-and-title card. From top to bottom it holds a single-line text, a tinted box centered
	 * below the text with the cover image inside, a description below the box, and a short black
	 * divider under the description. A fixed cup icon is pinned to the box's bottom-right corner
	 * and is added after the box, so it is drawn over it.
	 */
	private View createOtherItem() {
		CardView card = createCardContainer();

		RelativeLayout container = new RelativeLayout(activity);
		container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CARD_HEIGHT));
		container.setBackgroundColor(0xFFFFFFFF);

		AppCompatTextView other = new AppCompatTextView(activity);
		other.setSingleLine();
		other.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, OTHER_TEXT_HEIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		other.setLayoutParams(layoutParams);
		other.setPadding(0, OTHER_TEXT_PADDING_TOP, 0, 0);
		other.setId(R.id.tv_other);

		RelativeLayout imageContainer = new RelativeLayout(activity);
		RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(OTHER_CONTAINER_WIDTH, OTHER_CONTAINER_HEIGHT);
		containerLayout.addRule(RelativeLayout.BELOW, R.id.tv_other);
		containerLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageContainer.setLayoutParams(containerLayout);
		imageContainer.setId(R.id.rl_other_container);
		imageContainer.setBackgroundColor(0xFFF9EFE6);

		AppCompatImageView image = new AppCompatImageView(activity);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The image is 188 by 244 units, centered in the 280 by 336 box at the 720-unit design
		// width. That leaves (280-188)/2 = 46 units on each side and (336-244)/2 = 46 above and
		// below.
		RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(OTHER_IMAGE_WIDTH, OTHER_IMAGE_HEIGHT);
		imageLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		image.setLayoutParams(imageLayout);
		image.setId(R.id.iv_other);

		AppCompatImageView cup = new AppCompatImageView(activity);
		RelativeLayout.LayoutParams cupLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cup.setImageResource(R.drawable.icon_life_is_coffee);
		cupLayout.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_other_container);
		cupLayout.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rl_other_container);
		cup.setLayoutParams(cupLayout);

		AppCompatTextView desc = new AppCompatTextView(activity);
		desc.setTextAppearance(activity, R.style.font_style_matetial_subhead);
		desc.setSingleLine();
		other.setPadding(0, OTHER_TITLE_PADDING_TOP, 0, 0);
		desc.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OTHER_DESC_HEIGHT);
		descLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		descLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_other_container);
		desc.setLayoutParams(descLayoutParams);
		desc.setId(R.id.tv_other_desc);

		View divider = new View(activity);
		RelativeLayout.LayoutParams dividerLayout = new RelativeLayout.LayoutParams(DIVIDER_WIDTH, DIVIDER_HEIGHT);
		dividerLayout.addRule(RelativeLayout.BELOW, R.id.tv_other_desc);
		dividerLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		divider.setLayoutParams(dividerLayout);
		divider.setBackgroundColor(0xFF000000);

		container.addView(other);
		imageContainer.addView(image);
		container.addView(imageContainer);
		container.addView(cup);
		container.addView(desc);
		container.addView(divider);
		card.addView(container);

		return card;
	}

	/**
	 * Tag card with an image header: the strip iv_tag1_top at the top, then a container of eight
	 * square cells in two rows of four. bindViewHolder loads feature.cover into the strip and
	 * goods thumbnails into cells 0 to 6; cell 7 shows the ic_more icon.
	 */
	private View createTag1Item() {
		CardView card = createCardContainer();

		RelativeLayout container = new RelativeLayout(activity);
		container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CARD_HEIGHT));
		container.setBackgroundColor(0xFFFFFFFF);

		AppCompatImageView tag = new AppCompatImageView(activity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TAG_TOP_HEIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.setMargins(0, TAG_TOP_MARGIN, 0, 0);
		tag.setLayoutParams(layoutParams);
		tag.setId(R.id.iv_tag1_top);
		tag.setBackgroundColor(0xFFFF00FF);

		// goods container layout
		RelativeLayout tagContainer = new RelativeLayout(activity);
		RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		containerLayoutParams.addRule(RelativeLayout.BELOW, R.id.iv_tag1_top);
		containerLayoutParams.setMargins(0, TAG_TOP_MARGIN, 0, 0);
		tagContainer.setLayoutParams(containerLayoutParams);
		tagContainer.setId(R.id.iv_tag1_goods_container);

		// Each cell is placed relative to the cell added just before it, found as the container's
		// last child, so cells must be added in index order. Row one is cells 0 to 3. Cell 4
		// starts row two below cell 3 at the left edge, and cells 5 to 7 follow to its right. At
		// the 360-unit design width, a row takes four 75-unit cells plus five 8-unit margins, 340
		// units in all.
		for (int j = 0; j < 8; j++) {
			AppCompatImageView image;

			if (j != 7) {
				image = new AppCompatImageView(activity);
				image.setBackgroundColor(0xFF00FFFF);
				// The RelativeLayout rules below refer to these ids, so getResourceId has to give
				// a distinct id for each name.
				image.setId(NumberUtils.getResourceId("iv_tag1_goods_" + j));
				image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			} else {
				image = new AppCompatImageView(activity);
				image.setId(NumberUtils.getResourceId("tv_tag1_goods_" + j));
				image.setImageResource(R.drawable.ic_more);
				image.setBackgroundColor(activity.getResources().getColor(R.color.UJP_fafafa));
				image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}

			RelativeLayout.LayoutParams goodsLayoutParams = new RelativeLayout.LayoutParams(TAG_GOODS_SIZE, TAG_GOODS_SIZE);
			switch (j) {
				case 0:
					goodsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					goodsLayoutParams.setMargins(TAG_GOODS_MARGIN, 0, 0, 0);
					break;
				case 1:
				case 2:
					goodsLayoutParams.setMargins(TAG_GOODS_MARGIN, 0, 0, 0);
					// ALIGN_BOTTOM keeps the cell level with its left neighbour, and RIGHT_OF
					// places it just after that neighbour.
					goodsLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					goodsLayoutParams.addRule(RelativeLayout.RIGHT_OF, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					break;
				case 3:
					goodsLayoutParams.setMargins(TAG_GOODS_MARGIN, 0, TAG_GOODS_MARGIN, 0);
					goodsLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					goodsLayoutParams.addRule(RelativeLayout.RIGHT_OF, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					break;
				case 4:
					goodsLayoutParams.setMargins(TAG_GOODS_MARGIN, TAG_GOODS_MARGIN, 0, 0);
					goodsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					// BELOW refers to the previous child, cell 3, so cell 4 starts row two under
					// row one; its top margin makes the gap between the rows.
					goodsLayoutParams.addRule(RelativeLayout.BELOW, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					break;
				case 5:
				case 6:
					goodsLayoutParams.setMargins(TAG_GOODS_MARGIN, TAG_GOODS_MARGIN, 0, 0);
					goodsLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					goodsLayoutParams.addRule(RelativeLayout.RIGHT_OF, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					break;
				case 7:
					goodsLayoutParams.setMargins(TAG_GOODS_MARGIN, TAG_GOODS_MARGIN, TAG_GOODS_MARGIN, 0);
					goodsLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					goodsLayoutParams.addRule(RelativeLayout.RIGHT_OF, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					break;
			}
			image.setLayoutParams(goodsLayoutParams);

			tagContainer.addView(image);
		}

		container.addView(tag);
		container.addView(tagContainer);
		card.addView(container);

		return card;
	}

	/**
	 * Same layout as createTag1Item, except the header is a centered TextView with id tv_tag1_top.
	 * bindViewHolder fills it with the feature title for VIEW_TYPE_TAG_GOODS.
	 */
	private View createTag1TextItem() {
		CardView card = createCardContainer();

		RelativeLayout container = new RelativeLayout(activity);
		container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CARD_HEIGHT));
		container.setBackgroundColor(0xFFFFFFFF);

		TextView tag = new TextView(activity);
		tag.setGravity(Gravity.CENTER);
		tag.setTextAppearance(activity, R.style.font_style_matetial_title1);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TAG_TOP_HEIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.setMargins(0, TAG_TOP_MARGIN, 0, 0);
		tag.setLayoutParams(layoutParams);
		tag.setId(R.id.tv_tag1_top);

		// goods container layout
		RelativeLayout tagContainer = new RelativeLayout(activity);
		RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		containerLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_tag1_top);
		containerLayoutParams.setMargins(0, TAG_TOP_MARGIN, 0, 0);
		tagContainer.setLayoutParams(containerLayoutParams);
		tagContainer.setId(R.id.iv_tag1_goods_container);

		// Builds the same eight cells, with the same ids and placement rules, as createTag1Item;
		// the same add-order rule applies.
		for (int j = 0; j < 8; j++) {
			AppCompatImageView image;

			if (j != 7) {
				image = new AppCompatImageView(activity);
				image.setBackgroundColor(0xFF00FFFF);
				image.setId(NumberUtils.getResourceId("iv_tag1_goods_" + j));
				image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			} else {
				image = new AppCompatImageView(activity);
				image.setId(NumberUtils.getResourceId("tv_tag1_goods_" + j));
				image.setImageResource(R.drawable.ic_more);
				image.setBackgroundColor(activity.getResources().getColor(R.color.UJP_fafafa));
				image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}

			RelativeLayout.LayoutParams goodsLayoutParams = new RelativeLayout.LayoutParams(TAG_GOODS_SIZE, TAG_GOODS_SIZE);
			switch (j) {
				case 0:
					goodsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					goodsLayoutParams.setMargins(TAG_GOODS_MARGIN, 0, 0, 0);
					break;
				case 1:
				case 2:
					goodsLayoutParams.setMargins(TAG_GOODS_MARGIN, 0, 0, 0);
					goodsLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					goodsLayoutParams.addRule(RelativeLayout.RIGHT_OF, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					break;
				case 3:
					goodsLayoutParams.setMargins(TAG_GOODS_MARGIN, 0, TAG_GOODS_MARGIN, 0);
					goodsLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					goodsLayoutParams.addRule(RelativeLayout.RIGHT_OF, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					break;
				case 4:
					goodsLayoutParams.setMargins(TAG_GOODS_MARGIN, TAG_GOODS_MARGIN, 0, 0);
					goodsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					goodsLayoutParams.addRule(RelativeLayout.BELOW, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					break;
				case 5:
				case 6:
					goodsLayoutParams.setMargins(TAG_GOODS_MARGIN, TAG_GOODS_MARGIN, 0, 0);
					goodsLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					goodsLayoutParams.addRule(RelativeLayout.RIGHT_OF, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					break;
				case 7:
					goodsLayoutParams.setMargins(TAG_GOODS_MARGIN, TAG_GOODS_MARGIN, TAG_GOODS_MARGIN, 0);
					goodsLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					goodsLayoutParams.addRule(RelativeLayout.RIGHT_OF, tagContainer.getChildAt(tagContainer.getChildCount() - 1).getId());
					break;
			}
			image.setLayoutParams(goodsLayoutParams);

			tagContainer.addView(image);
		}

		container.addView(tag);
		container.addView(tagContainer);
		card.addView(container);

		return card;
	}

	/**
	 * Goods-list card: a single-line title, a horizontal list of goods from GoodsTagAdapter below
	 * it, and a full-width strip with the more icon below the list. At the 720-unit design width
	 * these three parts take 110, 366 and 68 units.
	 */
	private View createTag2Item() {
		CardView card = createCardContainer();

		RelativeLayout container = new RelativeLayout(activity);
		container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CARD_HEIGHT));
		container.setBackgroundColor(0xFFFFFFFF);

		AppCompatTextView tag2 = new AppCompatTextView(activity);
		tag2.setSingleLine();
		tag2.setTextAppearance(activity, R.style.font_style_matetial_subhead);
		tag2.setGravity(Gravity.CENTER);
		tag2.setId(R.id.tv_tag2_title);
		tag2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TAG2_TITLE_HEIGHT));

		RecyclerView recyclerView = new RecyclerView(activity);
		RelativeLayout.LayoutParams recyclerViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TAG2_LIST_HEIGHT);
		recyclerViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_tag2_title);
		recyclerView.setLayoutParams(recyclerViewLayoutParams);
		recyclerView.setId(R.id.rv_tag2_goods);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		recyclerView.addItemDecoration(new DividerItemDecoration(true, 0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.d_8)));
		// The adapter is kept as the RecyclerView's plain tag and read back in bindViewHolder to
		// pass it feature.goods_list. Its clicks come back to onGoodsClick.
		GoodsTagAdapter adapter = new GoodsTagAdapter(activity);
		adapter.setItemClickListener(this);
		recyclerView.setAdapter(adapter);
		recyclerView.setTag(adapter);

		AppCompatImageView more = new AppCompatImageView(activity);
		RelativeLayout.LayoutParams moreLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TAG2_MORE_HEIGHT);
		moreLayoutParams.addRule(RelativeLayout.BELOW, R.id.rv_tag2_goods);
		more.setLayoutParams(moreLayoutParams);
		more.setId(R.id.tv_tag2_more);
		more.setImageResource(R.drawable.ic_more);
		more.setBackgroundColor(activity.getResources().getColor(R.color.UJP_fafafa));
		more.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		container.addView(tag2);
		container.addView(recyclerView);
		container.addView(more);

		card.addView(container);

		return card;
	}

	/**
	 * Seckill card, built in layers inside the card. At the back is a full-size cover image. On
	 * top is a RelativeLayout holding a ticket panel on the left and a discount badge at the
	 * panel's bottom-right corner. The panel stacks an end-time label, the countdown clock, a
	 * two-line description, and the price row framed by two thin divider lines.
	 */
	private View createSeckillItem() {
		CardView card = createCardContainer();

		RelativeLayout container = new RelativeLayout(activity);
		// The panel is SECKILL_WIDTH by SECKILL_HEIGHT and is offset SECKILL_MARGIN from the left.
		// The CENTER_VERTICAL rule below is added after setLayoutParams but changes the same
		// params object, which is read only at layout.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SECKILL_WIDTH, SECKILL_HEIGHT);
		layoutParams.setMargins(SECKILL_MARGIN, 0, 0, 0);
		container.setLayoutParams(layoutParams);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		container.setId(R.id.rl_sec_kill);
		container.setBackgroundResource(R.drawable.bg_seckill);

		TextView remainAlert = new TextView(activity);
		RelativeLayout.LayoutParams remainAlertParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		remainAlert.setSingleLine();
		remainAlertParams.setMargins(0, REMAIN_ALERT_TOP_MARGIN, SIDE_MARGIN, 0);
		remainAlertParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// setTextSize with a plain number uses sp units, so this label is 10 sp.
		remainAlert.setTextSize(10);
		remainAlert.setTextColor(activity.getResources().getColor(R.color.font_color_light_black_54));
		remainAlert.setLayoutParams(remainAlertParams);
		remainAlert.setId(R.id.id_remain_alert);

		SecTimeClock remainClock = new SecTimeClock(activity);
		RelativeLayout.LayoutParams remainClockParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		remainClock.setLayoutParams(remainClockParams);
		remainClock.setTextAppearance(activity, R.style.font_style_matetial_title1);
		remainClockParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		remainClockParams.addRule(RelativeLayout.BELOW, R.id.id_remain_alert);
		remainClockParams.setMargins(0, REMAIN_TIME_TOP_MARGIN, 0, 0);
		remainClock.setTextSize(20);
		remainClock.setId(R.id.id_ramain_time);

		TextView clockDesc = new TextView(activity);
		RelativeLayout.LayoutParams clockDescParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		clockDescParams.addRule(RelativeLayout.BELOW, R.id.id_ramain_time);
		clockDescParams.setMargins(SIDE_MARGIN, DESC_TOP_MARGIN, SIDE_MARGIN, 0);
		clockDesc.setLayoutParams(clockDescParams);
		clockDesc.setTextAppearance(activity, R.style.font_style_matetial_button_87);
		clockDesc.setLines(2);
		clockDesc.setEllipsize(TextUtils.TruncateAt.END);
		clockDesc.setId(R.id.id_goods_desc);

		// The top line spans from the price label's left edge to the amount's right edge. Those
		// views are added later; RelativeLayout resolves rules by sibling id at layout time and
		// solves horizontal and vertical rules separately. So aligning this line horizontally to
		// the price label, while the label sits BELOW this line vertically, forms no cycle.
		View topDivideLine = new View(activity);
		RelativeLayout.LayoutParams topDivideLineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(activity, 1));
		topDivideLineParams.addRule(RelativeLayout.BELOW, R.id.id_goods_desc);
		topDivideLineParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.id_seckill_price);
		topDivideLineParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.sec_kill_money);
		topDivideLineParams.setMargins(0, SECKILL_MARGIN, 0, 0);
		topDivideLine.setLayoutParams(topDivideLineParams);
		topDivideLine.setId(R.id.id_top_divide);
		topDivideLine.setBackgroundColor(activity.getResources().getColor(R.color.font_color_normal_black_87));

		// The price label sits below the top line; the amount sits to its right on the same
		// baseline. The amount is the sec_kill_money view that bindViewHolder fills.
		TextView secKillPrice = new TextView(activity);
		RelativeLayout.LayoutParams secKillPriceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		secKillPriceParams.setMargins(SIDE_MARGIN, PRICE_DIVIDER_MARGIN, 0, 0);
		secKillPriceParams.addRule(RelativeLayout.BELOW, R.id.id_top_divide);
		secKillPrice.setLayoutParams(secKillPriceParams);
		secKillPrice.setId(R.id.id_seckill_price);
		secKillPrice.setTextSize(10);
		secKillPrice.setTextColor(activity.getResources().getColor(R.color.font_color_normal_black_87));

		TextView secKillMoney = new TextView(activity);
		RelativeLayout.LayoutParams secKillMoneyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		secKillMoneyParams.addRule(RelativeLayout.RIGHT_OF, R.id.id_seckill_price);
		secKillMoneyParams.addRule(RelativeLayout.ALIGN_BASELINE, R.id.id_seckill_price);
		secKillMoney.setLayoutParams(secKillMoneyParams);
		secKillMoney.setId(R.id.sec_kill_money);
		secKillMoney.setTextAppearance(activity, R.style.font_style_matetial_title2);

		View bottomDivideLine = new View(activity);
		RelativeLayout.LayoutParams bottomDivideLineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(activity, 1));
		bottomDivideLineParams.addRule(RelativeLayout.BELOW, R.id.id_seckill_price);
		bottomDivideLineParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.id_seckill_price);
		bottomDivideLineParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.sec_kill_money);
		bottomDivideLineParams.setMargins(0, PRICE_DIVIDER_MARGIN, 0, 0);
		bottomDivideLine.setLayoutParams(bottomDivideLineParams);
		bottomDivideLine.setBackgroundColor(activity.getResources().getColor(R.color.font_color_normal_black_87));

		container.addView(remainAlert);
		container.addView(remainClock);
		container.addView(clockDesc);
		container.addView(secKillPrice);
		container.addView(secKillMoney);
		container.addView(topDivideLine);
		container.addView(bottomDivideLine);

		// The cover image fills the card behind everything else. CardView stacks its children in
		// add order, so adding this one first keeps it at the back. It shows naiv_header_bg until
		// bindViewHolder loads feature.cover into it.
		ImageView backView = new ImageView(activity);
		FrameLayout.LayoutParams backViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		backView.setScaleType(ImageView.ScaleType.FIT_XY);
		backView.setImageResource(R.drawable.naiv_header_bg);
		backView.setLayoutParams(backViewParams);
		backView.setId(R.id.back_view);
		card.addView(backView);

		// The badge is aligned to the panel's bottom and right edges through rl_sec_kill, and the
		// -10 px bottom margin lets it hang 10 px below the panel. These rules apply only because
		// badge and panel are siblings in the same RelativeLayout, count.
		RelativeLayout badge = new RelativeLayout(activity);
		RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(DISCOUNT_BADGE_WIDTH, DISCOUNT_BADGE_HEIGHT);
		badgeParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_sec_kill);
		badgeParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.rl_sec_kill);
		badgeParams.setMargins(0, 0, 0, -10);
		badge.setLayoutParams(badgeParams);
		badge.setGravity(Gravity.CENTER);
		badge.setBackgroundResource(R.drawable.bg_discount);

		// The large number with id discount receives feature.discount. The small text beside it
		// shares its baseline and sits 2 dp to its right.
		TextView secDiscount = new TextView(activity);
		RelativeLayout.LayoutParams secDiscountParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		secDiscount.setLayoutParams(secDiscountParams);
		secDiscount.setTextSize(24);
		secDiscount.setTextColor(0xFFFFFFFF);
		secDiscount.setId(R.id.discount);

		TextView secKillDiscount = new TextView(activity);
		RelativeLayout.LayoutParams secKillDiscountParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		secKillDiscount.setLayoutParams(secKillDiscountParams);
		secKillDiscount.setTextSize(10);
		secKillDiscount.setTextColor(0xFFFFFFFF);
		secKillDiscountParams.setMargins(DensityUtil.dp2px(activity, 2), 0, 0, 0);
		secKillDiscountParams.addRule(RelativeLayout.ALIGN_BASELINE, R.id.discount);
		secKillDiscountParams.addRule(RelativeLayout.RIGHT_OF, R.id.discount);

		badge.addView(secDiscount);
		badge.addView(secKillDiscount);

		RelativeLayout count = new RelativeLayout(activity);
		FrameLayout.LayoutParams countLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		count.setLayoutParams(countLayoutParams);

		count.addView(container);
		count.addView(badge);

		card.addView(count);

		// These fixed texts do not depend on the item, so they are set once here at build time and
		// never rebound.
		remainAlert.setText("距结束仅剩");
		secKillPrice.setText("秒杀价");
		secKillDiscount.setText("折");

		return card;
	}

	/**
	 * Each card starts from the ui_choice_item_container layout, inflated with no parent and cast
	 * to CardView, so the root must be a CardView. The RecyclerView item params are set here by
	 * hand: full width, CARD_HEIGHT tall, and side margins of CARD_MARGIN*2, which is four times
	 * the elevation dimension.
	 */
	private CardView createCardContainer() {
		CardView card = (CardView) View.inflate(activity, R.layout.ui_choice_item_container, null);
		RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, CARD_HEIGHT);
		lp.setMargins(CARD_MARGIN * 2, 0, CARD_MARGIN * 2, 0);
		card.setLayoutParams(lp);

		return card;
	}

	/**
	 * Called by RecommendAdapter when a recommended item in a buyer card is tapped; the view's
	 * plain tag must be a Choice.Recommend. Opens GoodsDetailActivity with an empty title and the
	 * goods id, then tracks the page. For the card at position 2, the section is "home-nonad-3",
	 * followed by "buyer_", the title as encoded by StringHelper.urlEncodeOrNull, and "-2-1".
	 */
	@Override
	public void onItemClick(View view) {
		Choice.Recommend recommend = (Choice.Recommend) view.getTag();

		Intent toGoodsDetail = new Intent(activity, GoodsDetailActivity.class);
		toGoodsDetail.putExtra("extra_string_title", "");
		toGoodsDetail.putExtra("extra_string_goodid", recommend.goods_id);
		activity.startActivity(toGoodsDetail);
		TrackManager.getInstance().trackPageWithSections(activity, "goods_" + recommend.goods_id, "home-nonad-" + getPositionOf(view), "buyer_" + StringHelper.urlEncodeOrNull(getFeatureTitle(view)) + "-2-1");
	}

	/**
	 * Returns the card position stored on the tapped view's parent list plus one, so the card at
	 * position 0 reports 1. It returns 0 when the parent is not a RecyclerView.
	 */
	private int getPositionOf(View view) {
		int pos = 0;
		ViewParent viewParent = view.getParent();
		if (viewParent instanceof RecyclerView) {
			pos = (Integer) ((RecyclerView) viewParent).getTag(R.id.id_choice_position) + 1;
		}

		return pos;
	}

	/**
	 * Reads the feature stored on the parent list under id_goods_data and returns its title. When
	 * the parent is not a RecyclerView, the result is the four-letter string "null", not a null
	 * reference.
	 */
	private String getFeatureTitle(View view) {
		String title = "null";
		ViewParent viewParent = view.getParent();
		if (viewParent instanceof RecyclerView) {
			Choice.Feature feature = (Choice.Feature) ((RecyclerView) viewParent).getTag(R.id.id_goods_data);
			title = feature.title;
		}

		return title;
	}

	/**
	 * Called by GoodsTagAdapter for a tap in the goods-list card. On the tapped child, the
	 * id_goods_data tag is cast to a String goods id; on the parent RecyclerView, the same key
	 * holds the whole feature, which getFeatureTitle reads. The tracking call mirrors onItemClick
	 * but uses a list_ prefix.
	 */
	@Override
	public void onGoodsClick(int position, View v) {
		IntentLauncher.startGoodsDetail(activity, "", (String) v.getTag(R.id.id_goods_data));
		TrackManager.getInstance().trackPageWithSections(activity, "goods_" + v.getTag(R.id.id_goods_data), "home-nonad-" + getPositionOf(v), "list_" + StringHelper.urlEncodeOrNull(getFeatureTitle(v)) + "-2-1");
	}

	/**
	 * Handles taps on whole cards and forwards the view and its position tag. The tag must already
	 * hold an Integer, which bindViewHolder sets on every bind.
	 */
	@Override
	public void onClick(View v) {
		onItemClickListener.onItemClick(v, (Integer) v.getTag());
	}

	/**
	 * Holds direct references to the views of any of the item layouts. The constructor looks up
	 * every id in whatever tree it receives, so only the fields for that tree's type are non-null;
	 * a date row leaves all of them null. bindViewHolder reads only the group that matches the
	 * item's type.
	 */
	class ChoiceViewHolder extends RecyclerView.ViewHolder {

		ImageView coverImage;
		GradientImageView topicImage;
		TextView topicTitle;
		TextView topicSubtitle;

		CircleImageView buyerAvatar;
		TextView buyerName;
		TextView recommendTitle;
		RecyclerView recommendList;
		ImageView constellationIcon;

		TextView otherTitle;
		ImageView otherImage;
		TextView otherDesc;

		TextView tag1Title;
		ImageView tag1Bar;
		RelativeLayout tag1Container;

		TextView tag2Title;
		RecyclerView tag2List;
		ImageView tag2More;

		SecTimeClock remainClock;
		TextView seckillDesc;
		TextView seckillPrice;
		TextView seckillDiscount;
		ImageView seckillCover;

		public ChoiceViewHolder(View itemView) {
			super(itemView);

			// Each id here must match the id set in the builder. Renaming it on one side alone
			// leaves the field null while bindViewHolder still uses it.
			coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
			topicImage = (GradientImageView) itemView.findViewById(R.id.iv_choice_topic);
			topicTitle = (TextView) itemView.findViewById(R.id.id_choice_title);
			topicSubtitle = (TextView) itemView.findViewById(R.id.id_choice_sub_title);
			buyerAvatar = (CircleImageView) itemView.findViewById(R.id.hv_buyer_recommend);
			buyerName = (TextView) itemView.findViewById(R.id.iv_buyer_style);
			recommendTitle = (TextView) itemView.findViewById(R.id.tv_recommend_title);
			recommendList = (RecyclerView) itemView.findViewById(R.id.rv_recommend_goods);
			constellationIcon = (ImageView) itemView.findViewById(R.id.iv_buyer_constellation);

			otherTitle = (TextView) itemView.findViewById(R.id.tv_other);
			otherImage = (ImageView) itemView.findViewById(R.id.iv_other);
			otherDesc = (TextView) itemView.findViewById(R.id.tv_other_desc);

			tag1Title = (TextView) itemView.findViewById(R.id.tv_tag1_top);
			tag1Bar = (ImageView) itemView.findViewById(R.id.iv_tag1_top);
			tag1Container = (RelativeLayout) itemView.findViewById(R.id.iv_tag1_goods_container);

			tag2Title = (TextView) itemView.findViewById(R.id.tv_tag2_title);
			tag2List = (RecyclerView) itemView.findViewById(R.id.rv_tag2_goods);
			// tv_tag2_more is created as an AppCompatImageView in createTag2Item, so this cast
			// matches the builder.
			tag2More = (AppCompatImageView) itemView.findViewById(R.id.tv_tag2_more);

			remainClock = (SecTimeClock) itemView.findViewById(R.id.id_ramain_time);
			seckillDesc = (TextView) itemView.findViewById(R.id.id_goods_desc);
			seckillPrice = (TextView) itemView.findViewById(R.id.sec_kill_money);
			seckillDiscount = (TextView) itemView.findViewById(R.id.discount);
			seckillCover = (ImageView) itemView.findViewById(R.id.back_view);
		}
	}
}
