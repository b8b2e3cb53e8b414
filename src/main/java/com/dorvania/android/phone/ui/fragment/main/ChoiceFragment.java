/*
 * Home feed screen that shows a paged list of features in a ChoiceAdapter under a custom toolbar,
 * optionally topped by an auto-scrolling banner. The fragment holds the paging state (pageIndex,
 * loading, loadEnd) and the views that the package-level helper classes read and write.
 * ChoiceLoadCallback applies each page, ChoiceRefreshListener restarts from page 1 and
 * ChoiceLoadMoreListener asks for the next one. ChoiceScrollListener toggles the to-top button and
 * ChoicePageChangeListener moves the banner dots. initToolbar uses views found in initViews, and
 * loadData needs the homeAdapter created in initToolbar.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.model.Choice;
import com.dorvania.android.phone.model.HomeList;
import com.dorvania.android.phone.ui.BuyerRecommendActivity;
import com.dorvania.android.phone.ui.CartListActivity;
import com.dorvania.android.phone.ui.FeatureActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.ui.HostessHomeActivity;
import com.dorvania.android.phone.ui.HtmlActivity;
import com.dorvania.android.phone.ui.SearchActivity;
import com.dorvania.android.phone.ui.adapter.BannerAdapter;
import com.dorvania.android.phone.ui.adapter.ChoiceAdapter;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.ui.adapter.HomeGoodsAdapter2;
import com.dorvania.android.phone.ui.fragment.BasePageChildFragment;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.AutoScrollViewPager;
import com.dorvania.android.phone.view.SlideMoreRecycleView;
import com.dorvania.android.phone.view.SpacingItemDecoration;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

public class ChoiceFragment extends BasePageChildFragment implements View.OnClickListener{
    public static final String ACTION_REFRESH_ORDER = "action_refresh_order";
    /**
     * catId and couponCatId are both read from extra_string_cat_id, so they always hold the same
     * value.
     */
    private String catId = null;
    private String couponCatId = null;

    private String orderState;
    private String couponState;


    private String sortKey;
    private LinearLayout alertLayout;

    private ImageView couponAlertIcon;
    private TextView couponAlertText;
    private Toolbar toolbar;
    private TextView actionTitleText;
    private TextView subtitleText;
    private TextView emptyText;
    ImageView toTopButton;
    private HomeGoodsAdapter2 slideAdapter;
    private CoordinatorLayout coordinatorLayout;


    private Adapter listAdapterBase;
    private HomeList homeList;
    private SlideMoreRecycleView slideRecyclerView;
    private RecyclerView recyclerView;

    /**
     * List mode from extra_list_show_type, default 0. Mode 1 builds the banner when couponCatId is
     * "0", keeps the to-top button hidden on scroll, and is the only mode in which load-more
     * fetches.
     */
    int showType;

    LinearLayoutManager layoutManager;
    private boolean isSwipeRefresh;
    SwipeRefreshRecyclerView refreshRecyclerView;

    HeaderFooterAdapter homeAdapter;
    BannerAdapter bannerAdapter;
    ViewGroup bannerView;
    AutoScrollViewPager bannerPager;
    LinearLayout bannerPointContainer;

    /**
     * Next page to request, starting at 1. ChoiceLoadCallback increments it after a full page and
     * ChoiceRefreshListener resets it.
     */
    int pageIndex = 1;
    /**
     * True while a request is in flight. loadData returns early while it is set, so every callback
     * path must clear it.
     */
    boolean loading = false;
    /**
     * Set once a page returns fewer than 20 non-title features; load-more then stops requesting.
     */
    public boolean loadEnd = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("extra_string_cat_id")) {
                catId = bundle.getString("extra_string_cat_id");
            }
            if (bundle.containsKey("extra_string_cat_id")) {
                couponCatId = bundle.getString("extra_string_cat_id");
            }
            if (bundle.containsKey("extra_string_order_state")) {
                orderState = bundle.getString("extra_string_order_state");
            }
            if (bundle.containsKey("extra_string_coupon_state")) {
                couponState = bundle.getString("extra_string_coupon_state");
            }
            // A missing key gives showType 0, which skips the banner and uses the default to-top
            // handling in ChoiceScrollListener.
            showType = bundle.getInt("extra_list_show_type", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choice;
    }

    /**
     * Finds the views and sets up the list layout. When a toolbar exists, it also fills the
     * toolbar with the custom action bar and wires the title, cart icon and search button.
     */
    @Override
    protected void initViews() {
        refreshRecyclerView = (SwipeRefreshRecyclerView)rootView.findViewById(R.id.swipe_refresh_layout_list);
        refreshRecyclerView.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);
        refreshRecyclerView.setLoadMoreLisoner(new ChoiceLoadMoreListener(this));
        coordinatorLayout = (CoordinatorLayout) findView(R.id.coordinator_main_content);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_listfragment);
        alertLayout = (LinearLayout) rootView.findViewById(R.id.rl_alert);
        couponAlertIcon = (ImageView) rootView.findViewById(R.id.iv_coupon_alert);
        couponAlertText = (TextView) rootView.findViewById(R.id.tv_coupon_alert);
        toTopButton = (ImageView) rootView.findViewById(R.id.iv_to_top);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // With translucent bars and a navigation bar present, the list, the alert bar and the
        // to-top button are raised by the navigation bar height so the bar does not cover them.
        if (ScreenUtil.supportsTranslucentBars() && ScreenUtil.getNavigationBarHeight(activity) > 0) {
            recyclerView.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(activity));
            alertLayout.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(activity));
            ((RelativeLayout.LayoutParams) toTopButton.getLayoutParams()).setMargins(0, 0, DensityUtil.dip2px(activity, 5.0F), DensityUtil.dip2px(activity, 5.0F) + ScreenUtil.getNavigationBarHeight(activity));
        }
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.actionbar_spacing),
                getResources().getDimensionPixelSize(R.dimen.d_8),
                false, 0,true));

        //set toolbar
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // Everything below, including the banner and search button setup, is skipped when the
        // layout has no toolbar.
        if (toolbar != null) {
            if (ScreenUtil.supportsTranslucentBars()) {
                View viewStatusBar = findView(R.id.view_status_bar);
                ViewGroup.LayoutParams params = viewStatusBar.getLayoutParams();
                params.height = ScreenUtil.getStatusBarHeight((Context) activity);
                viewStatusBar.setVisibility(View.VISIBLE);
            }

            activity.setSupportActionBar(toolbar);
            toolbar.setTitle("");
            final ActionBar ab = activity.getSupportActionBar();
            ab.setHomeAsUpIndicator(R.drawable.ic_menu);
            ab.setDisplayHomeAsUpEnabled(true);
            final View customView = View.inflate(activity, R.layout.action_bar_custom, null);
            toolbar.addView(customView);
            TextView titleText = (TextView) toolbar.findViewById(R.id.tv_app_title);
            ImageView rightFirstIcon = (ImageView) toolbar.findViewById(R.id.iv_actionbar_first_right);
            ImageView rightSecondIcon = (ImageView) toolbar.findViewById(R.id.iv_actionbar_second_right);
            rightSecondIcon.setVisibility(View.GONE);
            titleText.setText("首页");
            // Only show type 1 with couponCatId "0" builds the banner. Otherwise bannerView,
            // bannerPager and bannerAdapter stay null, which the null checks in onResume and
            // onPause account for.
            switch (showType) {
                case 1:
                    if ("0".equals(couponCatId)) {
                        initBanner();
                    }
                    break;
            }

            titleText.setOnClickListener(this);
            rightFirstIcon.setOnClickListener(this);
            searchFab = (FloatingActionButton) rootView.findViewById(R.id.fab_search);
            searchFab.setOnClickListener(new ChoiceSearchClickListener(this));
            // When a navigation bar exists, the search button's bottom margin grows by the status
            // bar height read here.
            if (ScreenUtil.hasNavigationBar((Context) activity)) {
                int height = ScreenUtil.getStatusBarHeight(activity);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) searchFab.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin,
                        height + params.bottomMargin);
                searchFab.setLayoutParams(params);
            }

        }
    }

    /**
     * Creates the ChoiceAdapter and attaches it, with the banner header, to the list. It also
     * registers the refresh, scroll, item click and to-top listeners, all of which rely on views
     * found in initViews.
     */
    @Override
    protected void initToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            coordinatorLayout.setFitsSystemWindows(true);
        }
        homeAdapter = new ChoiceAdapter(activity);
        recyclerView.setAdapter(homeAdapter);
        refreshRecyclerView.init(activity);
        refreshRecyclerView.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);

        // bannerView is null here unless initBanner ran in initViews.
        homeAdapter.setHeaderView(bannerView);

        // Starts hidden; in show types other than 1, ChoiceScrollListener shows it once the list
        // has scrolled far enough.
        toTopButton.setVisibility(View.GONE);
        refreshRecyclerView.setOnRefreshListener(new ChoiceRefreshListener(this));
        refreshRecyclerView.setOnRecyclerViewScrollLisner(new ChoiceScrollListener(this));
        homeAdapter.setOnItemClickListener(new ChoiceItemClickListener(this));
        toTopButton.setOnClickListener(this);
    }


    /**
     * Opens the screen for the clicked feature according to the adapter's item type. It logs a
     * page view whose section is home-nonad- plus the 1-based position, so position 0 gives
     * home-nonad-1. Types 5 and 10 both open goods detail, 6 to 9 open the feature list, and any
     * other type does nothing.
     */
    void onFeatureClick(final int position) {
        LogUtils.debug("test position = " + position);
        // Every clickable item must be a Choice.Feature, or this cast throws.
        final Choice.Feature item = (Choice.Feature) homeAdapter.getItem(position);
        switch (homeAdapter.getDataItemType2(position)) {
            case 1:
                ActivityJumper.create().putExtra(FeatureActivity.featureIdExtra, item.feature_id).putExtra(FeatureActivity.featureTitleExtra, item.subtitle).start(activity, FeatureActivity.class);
                TrackManager.getInstance().trackPageWithSection(activity, "topic_" + StringHelper.urlEncodeOrNull(item.subtitle), "home-nonad-" + (position + 1));
                break;
            case 2:
                //跳转买手推荐商品列表界面
                ActivityJumper.create().putExtra(BuyerRecommendActivity.EXTRA_FEATURE_ID, item.feature_id).putExtra(BuyerRecommendActivity.EXTRA_FEATURE_TITLE, item.title).start(activity, BuyerRecommendActivity.class);
                TrackManager.getInstance().trackPageWithSection(activity, "buyer_" + StringHelper.urlEncodeOrNull(item.title), "home-nonad-" + (position + 1));
                break;
            case 3:

                //跳转达人推荐商品列表界面
                ActivityJumper.create().putExtra(HostessHomeActivity.EXTRA_FEATURE_ID, item.feature_id).putExtra(HostessHomeActivity.EXTRA_FEATURE_TITLE, item.title).start(activity, HostessHomeActivity.class);

                TrackManager.getInstance().trackPageWithSection(activity, "master_" + StringHelper.urlEncodeOrNull(item.title), "home-nonad-" + (position + 1));
                break;
            case 4:
                ActivityJumper.create().putExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_FEATURE).putExtra("extra_argument", item).start(activity, HtmlActivity.class);
                //跳转到h5
                TrackManager.getInstance().trackPageWithSection(activity, "h5_" + StringHelper.urlEncodeOrNull(item.title), "home-nonad-" + (position + 1));
                break;
            case 5:
                //跳转到商品的详情页面展示
                ActivityJumper.create().putExtra("extra_string_goodid", item.goods_id).start(activity, GoodsDetailActivity.class);
                TrackManager.getInstance().trackPageWithSection(activity, "goods_" + item.goods_id, "home-nonad-" + (position + 1));
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                IntentLauncher.openFeatureList(activity, item.title, item.feature_id, "", position);
                TrackManager.getInstance().trackPageWithSection(activity, "list_" +
                        StringHelper.urlEncodeOrNull(item.title), "home-nonad-" + (position + 1));
                break;
            case 10:
                //跳转到商品的详情页面展示
                ActivityJumper.create().putExtra("extra_string_goodid", item.goods_id).start(activity, GoodsDetailActivity.class);
                TrackManager.getInstance().trackPageWithSection(activity, "goods_" + item.goods_id, "home-nonad-" + (position + 1));
                break;
        }

    }

    /**
     * Runs only while the adapter is empty, resetting to page 1 and fetching with the dialog, so
     * returning to a filled list does not reload it.
     */
    @Override
    protected void loadData() {
        if (homeAdapter.isEmpty()) {
            pageIndex = 1;
            loadEnd = false;
            loadData(true);
        }
    }

    /**
     * Starts a fetch of pageIndex unless one is already running, in which case it only stops the
     * refresh indicator.
     */
    void loadData(boolean showDialog) {
        if (loading) {
            refreshRecyclerView.finishRefresh();
            return;
        }
        if (showDialog) {
            activity.showLoadingDialog();
        }
        // Set before the request so a second trigger during the fetch is dropped;
        // ChoiceLoadCallback clears it on both success and failure.
        loading = true;
        requestData("home");
    }

    /**
     * Sends the current pageIndex and the adapter's footer text, and hands the result to
     * ChoiceLoadCallback.
     */
    private void requestData(String mark) {
        ApiClient.fetchChoice(this, pageIndex, homeAdapter.getFooterText(), new ChoiceLoadCallback(this));
    }


    private void initBanner() {
        bannerView = (ViewGroup) View.inflate(activity, R.layout.ui_home_banner, null);
        bannerPager = (AutoScrollViewPager) bannerView.findViewById(R.id.vp_home_head);
        bannerPointContainer = (LinearLayout) bannerView.findViewById(R.id.ll_point_container);
        // The height stays 0 so the banner takes no space until a first page carrying splashes
        // sets it to half the screen width.
        bannerPager.getLayoutParams().height = 0;
        bannerAdapter = new BannerAdapter(activity);
        bannerPager.setAdapter(bannerAdapter);
        // Pager positions map to banners by index modulo the banner count, both in
        // updateBannerPoints and in ChoicePageChangeListener.
        bannerPager.setCurrentItem(1073741823);
        bannerPager.setOnPageChangeListener(new ChoicePageChangeListener(this));
    }

    /**
     * Rebuilds one 6dp dot with 3dp side margins per banner and selects the dot at the current
     * item modulo the banner count; for example, with 3 banners, item 7 selects dot 1. Does
     * nothing before banners are set.
     */
    final void updateBannerPoints() {
        if (bannerAdapter.getBanners() != null) {
            bannerPointContainer.removeAllViews();
            LinearLayout.LayoutParams lpContainer = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(activity, 6.0F), DensityUtil.dip2px(activity, 6.0F));
            lpContainer.setMargins(DensityUtil.dip2px(activity, 3.0F), 0,
                    DensityUtil.dip2px(activity, 3.0F), 0);
            for (int i = 0; i < bannerAdapter.getBanners().size(); i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(lpContainer);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.drawable.banner_point);
                if (i == bannerPager.getCurrentItem() % bannerAdapter.getBanners().size()) {
                    imageView.setSelected(true);
                }
                bannerPointContainer.addView(imageView);
            }
        }
    }

    /**
     * Auto scroll restarts on every resume but is stopped again when exactly one banner exists,
     * since a single page has nowhere to scroll to.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
            if (bannerAdapter != null && bannerAdapter.getBanners() != null && bannerAdapter.getBanners().size() == 1) {
                bannerPager.stopAutoScroll();
            }
        }
    }

    /**
     * Stops the banner from advancing while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    /**
     * The cart icon opens CartListActivity. Title clicks match no case and do nothing, and the
     * second icon, hidden in initViews, gets no listener here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionbar_first_right:
                ActivityJumper.create().start(this, CartListActivity.class);
                break;
            case R.id.iv_actionbar_second_right:
                ActivityJumper.create().start(this, SearchActivity.class);
                break;
        }
    }

    /**
     * Writes the notice only while the adapter is empty and emptyText has been set, which only
     * initEmptyView does.
     */
    private void setEmptyText(String notice) {
        if (emptyText != null && homeAdapter.isEmpty()) {
            emptyText.setText(notice);
        }
    }

    /**
     * Same guard as setEmptyText, but with the fixed loaded_data_null message.
     */
    final void showEmptyHint() {
        if (emptyText != null && homeAdapter.isEmpty()) {
            emptyText.setText(R.string.loaded_data_null);
        }
    }

    /**
     * Inflates the empty-state layout and keeps only its text view; the inflated view is not
     * attached to any parent here.
     */
    private void initEmptyView() {
        final View emptyView = View.inflate(activity, R.layout.emptyview_uji_alter, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_alter);
    }
}
