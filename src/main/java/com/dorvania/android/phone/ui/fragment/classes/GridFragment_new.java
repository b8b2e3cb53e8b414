/*
 * Shows a two-column goods grid for one of several list kinds, picked by the showType integer read
 * from the arguments bundle. onCreate reads the ids and the type. initViews builds the grid, the
 * pull-to-refresh wrapper and the empty-result view. initToolbar then creates the adapter for that
 * type, and it must run before loadData, which returns at once while the adapter is null. loadData
 * builds a type-specific header and calls loadNetData, which sends one ApiClient request per type
 * with a callback object built around this fragment. The shared fields pageNo, loading and noMore
 * decide whether a load-more gesture sends another request.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.Brand;
import com.dorvania.android.phone.model.Category;
import com.dorvania.android.phone.model.ClazzData;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.model.HomeGoods;
import com.dorvania.android.phone.model.NewProduct;
import com.dorvania.android.phone.model.SpecialGridItem;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.ui.adapter.BrandGridAdapter;
import com.dorvania.android.phone.ui.adapter.GoodsListAdapter2;
import com.dorvania.android.phone.ui.adapter.GridNewProductAdapter;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.ui.adapter.HotGoodsAdapter;
import com.dorvania.android.phone.ui.adapter.NewProductAdapter2;
import com.dorvania.android.phone.ui.adapter.NewProductGridAdapter;
import com.dorvania.android.phone.ui.adapter.SpecialGridRecyclerAdapter;
import com.dorvania.android.phone.ui.fragment.BasePageChildFragment;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.CommonUtils;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.DividerItemDecoration;
import com.dorvania.android.phone.view.FoldView;
import com.dorvania.android.phone.view.ProductGridDecoration;
import com.dorvania.android.phone.view.SlideMoreRecycleView;
import com.dorvania.android.phone.view.SpacingItemDecoration;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

/**
 * Implements the refresh, load-more and click listeners itself, so initViews and initToolbar can
 * register this fragment on the refresh layout, the to-top button and the fold views.
 */
public class GridFragment_new extends BasePageChildFragment implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, SwipeRefreshRecyclerView.OnLoadMoreListener {

	private static final String FILTER_GRID_TAG = "com.dorvania.android.phone.ui.fragment.FilterFragment:GridFragment";
	private static final String TAG = "GridFragment";

	// 列表类型：1 分类，2 新品，3 专题，4 品牌，5 搜索，6 限购，7 热销
	int showType = 0;
	/**
	 * Chooses between the "search-null" and "limit-1" tracking labels for type 6 clicks in
	 * reportGoodsClick.
	 */
	boolean searchNull = false;

	/**
	 * One-based page number sent by the classify, search, brand-goods and loadSearchPage requests;
	 * a refresh, a sort change or a filter change sets it back to 1.
	 */
	int pageNo = 1;
	/**
	 * Set to true before the classify, search, brand-goods and new-product page requests; while it
	 * is true, onLoadMore sends no request and only stops the spinner.
	 */
	boolean loading = false;
	boolean noMore = false;

	private String defaultSortField = "0";
	private String defaultPriceKey = "0";
	private String defaultBrandKey = "0";

	private String classifyId = "0";
	private String brandListId = "0";
	private String specialId;
	private String searchText;

	/**
	 * Sort type and sortDirection go unchanged into both search requests; onSortChanged replaces
	 * them.
	 */
	private String sortType = "1";
	private String sortDirection = "0";
	private String orderDefault = "1";
	/**
	 * categoryId and brandId stay null until onCategoryBrandChanged sets them, which writes ""
	 * when no category or brand was chosen.
	 */
	private String categoryId; // 产品类型
	private String brandId;
	private String priceRange;

	/**
	 * Page counter used only by the type 2 request, separate from pageNo; onRefresh resets both.
	 */
	int pageIndex = 1;
	/**
	 * Kept as a string because loadGoodsPage hands it straight to fetchNewProducts.
	 */
	private String pageSize = "50";

	private LinearLayout headerContainer;
	private View brandHeaderView;
	private ImageView brandBannerView;
	private ImageView brandIconView;
	private TextView brandSiteText;
	private TextView brandExplainText;
	private TextView brandInfoText;
	private TextView celebrityDetailText;
	private ImageView celebrityIconView;
	private TextView celebrityNameText;
	private String brandDescription = "";
	private String celebrityDescription = "";
	private FoldView brandInfoFold;
	private FoldView celebrityDetailFold;
	private RelativeLayout celebrityInfoLayout;
	/**
	 * Collapsed height shared by the brand-story and celebrity fold views, worked out once in
	 * initBrandHeader.
	 */
	private int foldHeight;
	private String numberId;
	private String headImageUrl;
	/**
	 * Read from the arguments and placed only in the type 7 tracking label "new-1-<count>".
	 */
	private int horizontalItemCount;
	private LinearLayout titleContainer;
	private ClazzData.PriceGrade priceGradeInfo;
	private String classTitle;
	private ClazzData.SiteUrl siteUrlInfo;

	RecyclerView recyclerView;
	SwipeRefreshRecyclerView refreshLayout;
	TextView limitText;
	HeaderFooterAdapter adapter;
	FragmentManager fragmentManager;

	TextView commodityCountText;
	SlideMoreRecycleView newsRecycler;
	NewProductAdapter2 newsAdapter;
	TextView hotGoodsText;
	ImageView toTopButton;

	GridLayoutManager layoutManager = null;
	/**
	 * Makes sure the list-visibility methods add their extra grid decoration only once, on the
	 * first call that finds the adapter non-empty.
	 */
	boolean headerAdded = false;

	private static final String FILTER_FRAGMENT_TAG = "com.dorvania.android.phone.ui.fragment.FilterFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = activity.getSupportFragmentManager();
		Bundle bundle = getArguments();
		if (null != bundle) {
			// The id keys are read as alternatives: only the first one present among category,
			// brand, special and search is stored, so a bundle carrying two of them keeps the
			// earlier one.
			if (bundle.containsKey("extra_string_cat_id")) {
				classifyId = bundle.getString("extra_string_cat_id");
			} else if (bundle.containsKey("extra_string_brand_id")) {
				brandListId = bundle.getString("extra_string_brand_id");
			} else if (bundle.containsKey("extra_string_special_id")) {
				specialId = bundle.getString("extra_string_special_id");
			} else if (bundle.containsKey("extra_search_text")) {
				searchText = bundle.getString("extra_search_text");
			}

			if (bundle.containsKey("extra_class_title")) {
				classTitle = bundle.getString("extra_class_title");
			}

			if (bundle.containsKey("extra_grid_show_type")) {
				showType = bundle.getInt("extra_grid_show_type");
			}

			// getString gives null when the key is absent; reportGoodsClick then falls back to
			// specialId for type 3 labels.
			numberId = bundle.getString("extra_string_number_id");

			headImageUrl = bundle.getString("grid_acitity_heard_imgage_url");
			// Bundle.getInt gives 0 when the key is absent, so the type 7 label becomes "new-1-0".
			horizontalItemCount = bundle.getInt("extra_horizontial_item_count");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_grid_new;
	}

	@Override
	protected void initViews() {
		toTopButton = (ImageView) rootView.findViewById(R.id.iv_to_top);
		commodityCountText = (TextView) rootView.findViewById(R.id.tv_commodity_count);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_gridfragment);
		// Two columns; span sizes come from HeaderSpanSizeLookup, which is given this fragment.
		layoutManager = new GridLayoutManager(activity, 2);
		recyclerView.addItemDecoration(createGridDecoration());
		recyclerView.setLayoutManager(layoutManager);
		refreshLayout = (SwipeRefreshRecyclerView) rootView
				.findViewById(R.id.swipe_refresh_layout_list_grid);
		// Both mode allows pull-down refresh and bottom load-more; initToolbar narrows types 3 and
		// 6 to header-only refresh.
		refreshLayout.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);
		limitText = (TextView) rootView.findViewById(R.id.tv_limit);
		titleContainer = (LinearLayout) rootView.findViewById(R.id.ll_title_container);
		layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this));

		refreshLayout.setLoadMoreLisoner(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnRecyclerViewScrollLisner(new FloatButtonScrollListener(this));
		// Same view id as titleContainer; this container holds the empty-result view and is shown
		// whenever the adapter is empty.
		headerContainer = (LinearLayout) findView(R.id.ll_title_container);

		// The empty-result view is forced to full screen size, whether or not the inflated view
		// already has layout params.
		View searchNullView = View.inflate(activity, R.layout.search_null, null);
		if (searchNullView.getLayoutParams() == null) {
			searchNullView.setLayoutParams(new RelativeLayout.LayoutParams(DorvaNia.screenWidth,
					DorvaNia.screenHeight));
		} else {
			searchNullView.getLayoutParams().width = DorvaNia.screenWidth;
			searchNullView.getLayoutParams().height = DorvaNia.screenHeight;
		}
		headerContainer.addView(searchNullView);

		// With a visible navigation bar, the grid gets bottom padding equal to the bar and the
		// to-top button is lifted by the bar height plus 5dp; e.g. a 126px bar at density 3 gives
		// a 141px bottom margin.
		if (ScreenUtil.hasNavigationBar() && ScreenUtil.getNavigationBarHeight(activity) > 0) {
			findView(R.id.rv_gridfragment).setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(activity));
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toTopButton
					.getLayoutParams();
			lp.setMargins(0, 0, DensityUtil.dip2px(activity, 5.0f),
					DensityUtil.dip2px(activity, 5.0f) + ScreenUtil.getNavigationBarHeight(activity));
		}
	}

	/**
	 * Shows the grid and hides the empty view when the adapter has items, otherwise the reverse;
	 * the first non-empty call also adds a grid decoration and sets headerAdded.
	 */
	final void updateListVisibility() {
		if (!adapter.isEmpty()) {
			recyclerView.setVisibility(View.VISIBLE);
			headerContainer.setVisibility(View.GONE);
			if (!headerAdded) {
				headerAdded = true;
				recyclerView.addItemDecoration(createGridDecoration());
			}
		} else {
			recyclerView.setVisibility(View.GONE);
			headerContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same branches as updateListVisibility and the same headerAdded flag, so whichever of the two
	 * first sees data adds the decoration.
	 */
	final void syncListVisibility() {
		if (!adapter.isEmpty()) {
			recyclerView.setVisibility(View.VISIBLE);
			headerContainer.setVisibility(View.GONE);
			if (!headerAdded) {
				headerAdded = true;
				recyclerView.addItemDecoration(createGridDecoration());
			}
		} else {
			recyclerView.setVisibility(View.GONE);
			headerContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the brand header and installs it on the adapter, so it needs the adapter from
	 * initToolbar; the banner is half the screen width tall, e.g. 540px on a 1080px screen.
	 */
	private void initBrandHeader() {
		brandHeaderView = View.inflate(activity, R.layout.list_brand_head, null);
		brandBannerView = (ImageView) brandHeaderView.findViewById(R.id.iv_brand_banner);
		brandBannerView.getLayoutParams().height = (int) (DorvaNia.screenWidth * 0.5);
		brandIconView = (ImageView) brandHeaderView.findViewById(R.id.iv_brand_icon);
		brandSiteText = (TextView) brandHeaderView.findViewById(R.id.tv_brand_site);
		brandExplainText = (TextView) brandHeaderView.findViewById(R.id.tv_brand_explain);
		brandInfoText = (TextView) brandHeaderView.findViewById(R.id.tv_brand_info);
		celebrityDetailText = (TextView) brandHeaderView.findViewById(R.id.tv_celebrity_detail);
		celebrityIconView = (ImageView) brandHeaderView.findViewById(R.id.iv_celebrity_icon);
		celebrityNameText = (TextView) brandHeaderView.findViewById(R.id.tv_celebrity_name);

		brandInfoFold = (FoldView) brandHeaderView.findViewById(R.id.ll_brand_info);
		celebrityDetailFold = (FoldView) brandHeaderView
				.findViewById(R.id.ll_celebrity_detail);
		celebrityInfoLayout = (RelativeLayout) brandHeaderView.findViewById(R.id.li_info2);

		// 品牌故事的默认高度至少显示三行
		foldHeight = DensityUtil.dip2px(activity, 35.0f) + brandInfoText.getLineHeight() * 3;
		brandInfoFold.getLayoutParams().height = foldHeight;
		celebrityDetailFold.getLayoutParams().height = foldHeight;

		brandInfoFold.setOnClickListener(this);
		celebrityDetailFold.setOnClickListener(this);

		// Stays invisible until bindBrandInfo receives non-null brand info.
		brandHeaderView.setVisibility(View.INVISIBLE);
		adapter.setHeaderView(brandHeaderView);
	}

	/**
	 * Builds the type 2 header, a horizontal goods strip plus a hot-goods label, and installs it
	 * on the adapter.
	 */
	private void initNewsHeader() {
		View view = View.inflate(activity, R.layout.ui_header_news, null);
		newsRecycler = (SlideMoreRecycleView) view.findViewById(R.id.rv_news_goods);
		hotGoodsText = (TextView) view.findViewById(R.id.tv_hot_goods);

		int mTxtSpace = activity.getResources().getDimensionPixelOffset(R.dimen.d_10);

		newsRecycler.setItemAnimator(new DefaultItemAnimator());
		newsRecycler.addItemDecoration(new DividerItemDecoration(true, 0, 0, mTxtSpace));
		newsAdapter = new NewProductAdapter2(activity);
		newsRecycler.setAdapter(newsAdapter);
		// Strip height: with a 1080px screen and a 30px d_10 spacing, itemSize = (1080 - 90) / 2.7
		// = 366, and the height is (int)(1.2 * 366) = 439px.
		int itemSize = (int) ((DorvaNia.screenWidth - 3 * mTxtSpace) / 2.7f);
		newsRecycler.getLayoutParams().height = (int) (1.2 * itemSize);
		newsRecycler.setOnSlideTwiceLisner(new HotGoodsSlideListener(this));
		adapter.setHeaderView(view);
	}

	/**
	 * Adds an image header only when a header image url was passed; otherwise the special-topic
	 * grid has no header.
	 */
	private void initBannerHeader() {
		if (!TextUtils.isEmpty(headImageUrl)) {
			ImageView headImageView = new ImageView(activity);
			int horizontalTab = DensityUtil.dip2px(activity, 8.0f);
			// Height is three quarters of the width left between the 8dp side margins; e.g. 24px
			// margins on a 1080px screen give (1080 - 48) * 0.75 = 774px.
			int layoutHeight = (int) ((DorvaNia.screenWidth - horizontalTab * 2) * 0.75);
			final GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
			layoutParams.setMargins(horizontalTab, DensityUtil.dip2px(activity, 10.0f),
					horizontalTab, 0);
			headImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			headImageView.setLayoutParams(layoutParams);
			ImageLoaderHelper.displayImage(headImageUrl, headImageView,
					R.drawable.icon_loading_640_320, R.drawable.icon_loaded_error);
			adapter.setHeaderView(headImageView);
		}
	}

	@Override
	protected void initToolbar() {
		// Types 1 and 5 share HotGoodsAdapter and hide the to-top button, as type 2 also does;
		// types 3 and 6 allow only pull-down refresh. Types outside 1–7 create no adapter.
		switch (showType) {
		case 1:
		case 5:
			toTopButton.setVisibility(View.GONE);
			adapter = new HotGoodsAdapter(activity);
			recyclerView.setAdapter(adapter);
			refreshLayout.init(activity);
			break;
		case 2:
			adapter = new GridNewProductAdapter(activity);
			toTopButton.setVisibility(View.GONE);
			recyclerView.setAdapter(adapter);
			refreshLayout.init(activity);
			break;
		case 3:
			adapter = new SpecialGridRecyclerAdapter(activity);
			recyclerView.setAdapter(adapter);
			refreshLayout.init(activity);
			refreshLayout.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.HeaderOnly);
			break;
		case 4:
			adapter = new BrandGridAdapter(activity);
			recyclerView.setAdapter(adapter);
			refreshLayout.init(activity);
			break;
		case 6:
			adapter = new GoodsListAdapter2(activity);
			recyclerView.setAdapter(adapter);
			refreshLayout.init(activity);
			refreshLayout.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.HeaderOnly);
			break;
		case 7:
			adapter = new NewProductGridAdapter(activity);
			recyclerView.setAdapter(adapter);
			refreshLayout.init(activity);
			break;
		default:
			break;
		}

		adapter.setOnItemClickListener(new GridItemClickListener(this));
		toTopButton.setOnClickListener(this);
	}

	/**
	 * The item class behind a position depends on showType: HomeGoods for 6, NewProduct for 2 and
	 * 7, GoodsListV4 for 1 and 5, ClazzData.Goods for 4 and SpecialGridItem for 3. The click is
	 * reported before the detail screen starts. Any other type leaves the title and id as empty
	 * strings.
	 */
	void openGoodsDetail(View view, int position) {
		String title = "";
		String goodId = "";
		if (showType == 6) {
			HomeGoods homeGoods = (HomeGoods) adapter.getItem(position);
			title = homeGoods.title;
			goodId = homeGoods.id;
			reportGoodsClick(goodId, position);
		} else if (showType == 2) {
			NewProduct np = (NewProduct) adapter.getItem(position);
			title = np.goods_name;
			goodId = np.goods_id;
			reportGoodsClick(goodId, position);
		} else {
			switch (showType) {
			case 1:
			case 5:
				GoodsListV4 goods = (GoodsListV4) adapter.getItem(position);
				title = goods.goods_name;
				goodId = goods.goods_id;
				break;
			case 4:
				ClazzData.Goods goods2 = (ClazzData.Goods) adapter.getItem(position);
				title = goods2.goods_name;
				goodId = goods2.goods_id;
				break;
			case 3:
				SpecialGridItem si = (SpecialGridItem) adapter.getItem(position);
				title = si.goods_name;
				goodId = si.goods_id;
				break;
			case 7:
				NewProduct np = (NewProduct) adapter.getItem(position);
				title = np.goods_name;
				goodId = np.goods_id;
				break;
			default:
				break;
			}

			reportGoodsClick(goodId, position);
		}

		Intent intent = new Intent(activity, GoodsDetailActivity.class);
		intent.putExtra("extra_string_title", title);
		intent.putExtra("extra_string_goodid", goodId);
		startActivity(intent);
	}

	@Override
	protected void loadData() {
		// Only an empty adapter triggers a load, so coming back to a filled list does not fetch
		// again; reload therefore does nothing once data is shown.
		if (null == adapter || !adapter.isEmpty()) {
			return;
		}
		pageNo = 1;
		noMore = false;
		// The header is built once; hasHeader keeps a second header from being added on later
		// loads.
		if (!adapter.hasHeader()) {
			initHeaderByType();
		}
		loadNetData(true);
	}

	public void reload() {
		loadData();
	}

	/**
	 * 更新产品类型和品牌
	 */
	public void onCategoryBrandChanged(Category category, Brand brand) {
		pageNo = 1;
		noMore = false;
		categoryId = category == null ? "" : category.cat_id;
		brandId = brand == null ? "" : brand.brand_id;
		activity.showLoadingDialog();
		switch (showType) {
		case 1:
			loadClassifyData();
			break;
		case 5:
			loadSearchResults();
			break;
		default:
			break;
		}
	}

	/**
	 * 按照不同排序类型进行排序
	 */
	public void onSortChanged(String sortType, String sortDirection) {
		pageNo = 1;
		this.sortType = sortType;
		this.sortDirection = sortDirection;
		noMore = false;
		activity.showLoadingDialog();
		switch (showType) {
		case 1:
			loadClassifyData();
			break;
		case 5:
			loadSearchResults();
			break;
		default:
			break;
		}
	}

	/**
	 * Single dispatch point from type to request; the loading dialog is shown only when called
	 * from loadData, not for refresh or load-more.
	 */
	private void loadNetData(boolean dialog) {
		LogUtils.debug("loadNetData", "loadNetData type = " + showType);
		if (dialog) {
			activity.showLoadingDialog();
		}
		switch (showType) {
		case 1:
			loadClassifyData();
			break;
		case 2:
			loadGoodsPage(pageIndex + "", pageSize);
			break;
		case 3:
			loadBrandData(specialId);
			break;
		case 4:
			loadBrandGoods();
			break;
		case 5: // 搜索详情
			loadSearchResults();
			break;
		case 6:
			loadLimitData();
			break;
		case 7:
			loadSearchPage();
			break;
		default:
			break;
		}
	}

	/**
	 * Used for type 3, which passes specialId as the argument.
	 */
	private void loadBrandData(String brandId) {
		ApiClient.fetchSpecialGrid(this, brandId, new SpecialGridCallback(this));
	}

	/**
	 * Sends four "0" arguments, then the brand id from the arguments bundle and the current
	 * pageNo.
	 */
	private void loadBrandGoods() {
		loading = true;
		ApiClient.getClassGoods(this, "0", "0", "0", "0", brandListId, pageNo, new BrandGoodsCallback(this));
	}

	/**
	 * Sends two requests: page 1 by id through NewProductLoadCallback, and the paged list with
	 * pageIndex and pageSize through NewProductPageCallback.
	 */
	private void loadGoodsPage(String pageIndex, String pageSize) {
		loading = true;
		ApiClient.fetchNewProductsById(this, 1, new NewProductLoadCallback(this));
		ApiClient.fetchNewProducts(this, pageIndex, pageSize, new NewProductPageCallback(
				this));
	}

	private void loadSearchPage() {
		ApiClient.fetchNewProductsById(this, pageNo, new NewProductPageToastCallback(this));
	}

	/**
	 * Fills the brand header; when the info is null it returns early and the header stays
	 * invisible. Each fold view keeps its current expanded state across rebinds: collapsed text is
	 * cut to three lines at foldHeight, while expanded text is shown in full with wrap_content.
	 */
	void bindBrandInfo(ClazzData.BrandInfo brandInfo) {
		if (brandInfo == null)
			return;
		brandHeaderView.setVisibility(View.VISIBLE);

		ImageLoaderHelper.displayImage(brandInfo.app_show_header, brandBannerView,
				R.drawable.icon_loading_640_320, R.drawable.icon_loaded_error);

		ImageLoaderHelper.displayImageWithPlaceholder(false, brandInfo.app_show_logo, brandIconView,
				R.drawable.icon_loaded_error);

		brandSiteText.setText(StringHelper.getFormattedString(R.string.barnd_title,
				new Object[]{brandInfo.site_url, brandInfo.brand_name}));
		brandExplainText.setText(brandInfo.brand_position);

		brandDescription = brandInfo.brand_app_desc;
		brandInfoText.setText(brandDescription);
		if (!brandInfoFold.isExpanded()) {
			SpannableStringBuilder bui = new SpannableStringBuilder(brandDescription);
			CommonUtils.setupFoldText(brandInfoText, brandInfoFold, bui, 3);
			brandInfoFold.getLayoutParams().height = foldHeight;
			brandInfoFold.requestLayout();
		} else {
			brandInfoText.setText(brandDescription);
			brandInfoFold.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			brandInfoFold.requestLayout();
		}

		// Without a celebrity, the celebrity block is hidden and the adapter is told to rebind.
		if (brandInfo.celebrity == null) {
			celebrityInfoLayout.setVisibility(View.GONE);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			celebrityInfoLayout.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImageWithPlaceholder(false, brandInfo.celebrity.img, celebrityIconView,
					R.drawable.icon_loaded_error);

			celebrityNameText.setText(brandInfo.celebrity.uname);
			celebrityDescription = brandInfo.celebrity.brief;
			celebrityDetailText.setText(celebrityDescription);
			if (!celebrityDetailFold.isExpanded()) {
				SpannableStringBuilder builder = new SpannableStringBuilder(
						celebrityDescription);
				CommonUtils.setupFoldText(celebrityDetailText, celebrityDetailFold,
						builder, 3);
				celebrityDetailFold.getLayoutParams().height = foldHeight;
				celebrityDetailFold.requestLayout();
			} else {
				celebrityDetailText.setText(celebrityDescription);
				celebrityDetailFold.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				celebrityDetailFold.requestLayout();
			}
			// A brief of three lines or fewer gets 10dp of top padding and wrap_content height, so
			// its box is not held at foldHeight.
			if (celebrityDetailText.getLineCount() <= 3) {
				int dpincrive = DensityUtil.dip2px(activity, 10.0f);
				celebrityDetailText.setPadding(0, dpincrive, 0, 0);
				celebrityDetailFold.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				celebrityDetailFold.requestLayout();
			}
		}
	}

	/**
	 * 加载搜索的搜索结果
	 */
	public void loadSearchResults() {
		loading = true;
		ApiClient.searchGoods(this, pageNo + "", "20", searchText, sortType,
				sortDirection, categoryId, brandId, priceRange, new SearchGoodsCallback(
						this));
	}

	/**
	 * 加载分类的商品
	 */
	private void loadClassifyData() {
		LogUtils.debug("loadClassifyData", "loadClassifyData");
		loading = true;
		ApiClient.searchGoodsByFilters(this, classifyId, pageNo + "", "20", sortType,
				sortDirection, categoryId, brandId, new SearchResultCallback(this));
	}

	/**
	 * Single unpaged request for type 6; it does not set loading.
	 */
	private void loadLimitData() {
		ApiClient.fetchHomeList(this, new HomeListCallback(this));
	}

	@Override
	public void onLoadMore() {
		switch (showType) {
		case 1:
		case 2:
		case 4:
		case 5:
		case 7:
			if (!loading && !noMore) {
				loadNetData(false);
			} else {
				refreshLayout.finishRefresh();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		noMore = false;
		pageIndex = 1;
		loadNetData(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_to_top:
			// 移动到第一个位置
			recyclerView.scrollToPosition(0);
			break;

		case R.id.ll_brand_info:
			if (brandInfoFold.getShowArrow()) {
				if (!brandInfoFold.isExpanded()) {
					brandInfoText.setText(brandDescription);
					brandInfoFold.setExpanded(brandInfoFold.isExpanded() ? false : true);
					brandInfoFold.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					brandInfoFold.requestLayout();
				} else {
					SpannableStringBuilder builder = new SpannableStringBuilder(
							brandDescription);
					CommonUtils.setupFoldText(brandInfoText, brandInfoFold, builder, 3);
					brandInfoFold.setExpanded(brandInfoFold.isExpanded() ? false : true);
					brandInfoFold.getLayoutParams().height = foldHeight;
					brandInfoFold.requestLayout();
				}
			}
			break;
		case R.id.ll_celebrity_detail:
			if (celebrityDetailFold.getShowArrow()) {
				if (!celebrityDetailFold.isExpanded()) {
					celebrityDetailText.setText(celebrityDescription);
					celebrityDetailFold.setExpanded(celebrityDetailFold.isExpanded() ? false : true);
					celebrityDetailFold.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					celebrityDetailFold.requestLayout();
				} else {
					SpannableStringBuilder builder = new SpannableStringBuilder(
							celebrityDescription);
					CommonUtils.setupFoldText(celebrityDetailText, celebrityDetailFold,
							builder, 3);
					celebrityDetailFold.setExpanded(celebrityDetailFold.isExpanded() ? false : true);
					celebrityDetailFold.getLayoutParams().height = foldHeight;
					celebrityDetailFold.requestLayout();
				}
			}
			break;
		default:
			break;
		}
	}

	public boolean shouldShowFilter() {

		return true;
	}

	/**
	 * Gives "0" unless the arguments carried a category id.
	 */
	public String getCatId() {
		return classifyId;
	}

	private void reportGoodsClick(String goodsId, int position) {
		// Turns the zero-based adapter position into a one-based slot, e.g. a type 2 click on
		// goods 77 at position 0 reports page "goods_77" with section "new-1-1".
		position++;
		switch (showType) {
		case 7:
			TrackManager.getInstance().trackPageWithSections(activity, "goods_" + goodsId,
					"new-1-" + horizontalItemCount,
					"hotsales-1-" + position);
			break;
		case 3:
			// Type 3 labels use numberId when it is non-empty and specialId otherwise, e.g.
			// "list-12-3".
			TrackManager.getInstance().trackPageWithCategory(
					activity,
					"goods_" + goodsId,
					"list-"
							+ (TextUtils.isEmpty(numberId) ? specialId : numberId)
							+ "-" + position);
			break;
		case 2:
			TrackManager.getInstance().trackPageWithSection(activity, "goods_" + goodsId,
					"new-1-" + position);
			break;
		case 6:
			if (searchNull) {
				TrackManager.getInstance().trackPageWithSection(activity, "goods_" + goodsId,
						"search-null-" + position);
			} else {
				TrackManager.getInstance().trackPageWithCategory(activity, "goods_" + goodsId,
						"limit-1-" + position);
			}
			break;
		case 1:
			TrackManager.getInstance().trackPageWithCategory(
					activity,
					"goods_" + goodsId,
					"class_" + StringHelper.urlEncodeOrNull(classTitle) + "-1-"
							+ position);
			break;
		case 5:
			TrackManager.getInstance().trackPageWithSection(
					activity,
					"goods_" + goodsId,
					"search_" + StringHelper.urlEncodeOrNull(searchText) + "-1-"
							+ position);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据type初始化头部
	 */
	private void initHeaderByType() {
		switch (showType) {
		case 4:
			initBrandHeader();
			break;
		case 2:
			initNewsHeader();
			break;
		case 3:
			initBannerHeader();
			break;
		default:
			break;
		}
	}

	/**
	 * The third argument is true for types 2 and 4, and for type 3 when a header image url exists.
	 */
	private RecyclerView.ItemDecoration createItemDecoration() {
		SpacingItemDecoration decoration;
		int margin = activity.getResources().getDimensionPixelOffset(R.dimen.d_8);
		switch (showType) {
		case 2:
			decoration = new SpacingItemDecoration(0, margin, true, 2, false);
			break;
		case 3:
			if (!TextUtils.isEmpty(headImageUrl)) {
				decoration = new SpacingItemDecoration(0, margin, true, 2, false);
			} else {
				decoration = new SpacingItemDecoration(0, margin, false, 2, false);
			}
			break;
		case 4:
			decoration = new SpacingItemDecoration(0, margin, true, 2, false);
			break;
		default:
			decoration = new SpacingItemDecoration(0, margin, false, 2, false);
			break;
		}

		return decoration;
	}

	/**
	 * Decoration for the two-column product grid; its column count matches the GridLayoutManager's
	 * 2 spans.
	 */
	private RecyclerView.ItemDecoration createGridDecoration() {
		return new ProductGridDecoration(activity, false, 2);
	}

	/**
	 * Span that draws its text in color UJP_FD4F57 with no underline; its click handler does
	 * nothing.
	 */
	class NoUnderlineClickableSpan extends ClickableSpan {

		@Override
		public void onClick(View widget) {
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.UJP_FD4F57));
			ds.setUnderlineText(false);
		}
	}
}
