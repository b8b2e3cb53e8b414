/*
 * Shows a list whose adapter, request and layout depend on showType, read from the arguments. Type
 * 3 lists orders, type 1 shows choice features under a banner header, types 9–12 and 15 show
 * coupon goods, and type 14 shows searched features. onCreate reads the arguments, initViews finds
 * the views and builds the banner, and initToolbar picks the adapter and wires listeners; loadData
 * then fetches the first page. Callbacks and listeners in this package get the fragment and work
 * on package-private fields such as pageIndex, loading, listAdapter and refreshRecycler.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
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
import com.dorvania.android.phone.model.HomeBannerMenu;
import com.dorvania.android.phone.model.HomeList;
import com.dorvania.android.phone.ui.BuyerRecommendActivity;
import com.dorvania.android.phone.ui.CartListActivity;
import com.dorvania.android.phone.ui.FeatureActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.ui.HostessHomeActivity;
import com.dorvania.android.phone.ui.HtmlActivity;
import com.dorvania.android.phone.ui.InviteFriendActivity;
import com.dorvania.android.phone.ui.LoginActivity;
import com.dorvania.android.phone.ui.adapter.BannerAdapter;
import com.dorvania.android.phone.ui.adapter.ChoiceAdapter;
import com.dorvania.android.phone.ui.adapter.FeatureAdapter;
import com.dorvania.android.phone.ui.adapter.FlexibleGoodsAdapter;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.ui.adapter.HomeGoodsAdapter2;
import com.dorvania.android.phone.ui.adapter.OrderListAdapter;
import com.dorvania.android.phone.ui.fragment.BasePageChildFragment;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.AutoScrollViewPager;
import com.dorvania.android.phone.view.SlideMoreRecycleView;
import com.dorvania.android.phone.view.SpacingItemDecoration;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

public class ListFragment_New extends BasePageChildFragment implements View.OnClickListener {

    /**
     * Broadcasting this action on the app's local broadcast manager makes OrderRefreshReceiver
     * reload the order list from page 1.
     */
    public static final String ACTION_REFRESH_ORDER = "action_refresh_order";
    /**
     * catId and listCatId are read from the same argument key. catId is returned by getCatId, and
     * listCatId decides whether the banner header is built.
     */
    private String catId = null;
    private String listCatId = null;
    private HomeList homeList;
    private String orderState;
    private String couponState;
    private Adapter widgetAdapter;
    /**
     * Assigned only by setupBanner, which runs for show type 1 with list category "0"; otherwise
     * it stays null when initToolbar sets it as the header.
     */
    ViewGroup bannerHeader;
    private ImageView firstMenuIcon, secondMenuIcon, thirdMenuIcon;
    private TextView firstMenuText, secondMenuText, thirdMenuText;
    private LinearLayout bannerMenuContainer;
    private TextView titleText, emptyAlterText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, every field keeps its default, including showType 0. A missing
        // show-type key also gives 0.
        Bundle extra = getArguments();
        if (extra != null) {
            if (extra.containsKey("extra_string_cat_id")) {
                catId = extra.getString("extra_string_cat_id");
            }
            if (extra.containsKey("extra_string_cat_id")) {
                listCatId = extra.getString("extra_string_cat_id");
            }
            if (extra.containsKey("extra_string_order_state")) {
                orderState = extra.getString("extra_string_order_state");
            }
            if (extra.containsKey("extra_string_coupon_state")) {
                couponState = extra.getString("extra_string_coupon_state");
            }
            showType = extra.getInt("extra_list_show_type", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_new;
    }

    /**
     * initToolbar uses the views found here and bannerHeader, so this must run before it.
     */
    @Override
    protected void initViews() {
        refreshRecycler = (SwipeRefreshRecyclerView) rootView.findViewById(R.id.swipe_refresh_layout_list);
        refreshRecycler.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);
        refreshRecycler.setLoadMoreLisoner(new RefreshLoadMoreListener(this));

        coordinatorLayout = (CoordinatorLayout) findView(R.id.coordinator_main_content);
        appBar = (AppBarLayout) rootView.findViewById(R.id.appbar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_listfragment);
        toTopButton = (ImageView) rootView.findViewById(R.id.iv_to_top);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        emptyViewContainer = (FrameLayout) rootView.findViewById(R.id.ll_empty_view);
        searchNoResultView = (LinearLayout) rootView.findViewById(R.id.search_no_result);
        // When a navigation bar is present, the list is padded at the bottom by the bar's height.
        // The to-top button's bottom margin becomes 5 dp plus that height, so a 48 px bar gives 5
        // dp + 48 px.
        if (ScreenUtil.hasNavigationBar()) {
            int height = ScreenUtil.getNavigationBarHeight(activity);
            if (height > 0) {
                recyclerView.setPadding(0, 0, 0, height);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toTopButton.getLayoutParams();
                lp.setMargins(0, 0, DensityUtil.dp2px(activity, 5), DensityUtil.dp2px(activity, 5) + height);
            }
        }
        // Show type 9 gets null and no spacing. Every other type gets a SpacingItemDecoration, and
        // the second call builds the instance that is attached.
        if (createItemDecoration() != null)
            recyclerView.addItemDecoration(createItemDecoration());
        // Only show type 1 with list category "0" builds the banner header.
        switch (showType) {
            case 1:
                if ("0".equals(listCatId)) {
                    setupBanner();
                }
                break;
        }
    }

    /**
     * Chooses the adapter by showType, then wires refresh, scroll, item-click and to-top
     * listeners. listAdapter is used right after the switch, so showType must be one of the cased
     * values here.
     */
    @Override
    protected void initToolbar() {
        switch (showType) {
            case 3:
                appBar.setVisibility(View.GONE);
                listAdapter = new OrderListAdapter(activity);

                recyclerView.setAdapter(listAdapter);
                refreshRecycler.init(activity);
                refreshRecycler.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);

                toTopButton.setVisibility(View.GONE);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                appBar.setVisibility(View.GONE);
                listAdapter = new FlexibleGoodsAdapter(activity);
                ((FlexibleGoodsAdapter) listAdapter).setSelectable(false);

                recyclerView.setAdapter(listAdapter);
                refreshRecycler.init(activity);
                refreshRecycler.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);
                break;
            case 15:
                appBar.setVisibility(View.GONE);
                listAdapter = new FlexibleGoodsAdapter(activity);
                ((FlexibleGoodsAdapter) listAdapter).setSelectable(true);

                recyclerView.setAdapter(listAdapter);
                refreshRecycler.init(activity);
                refreshRecycler.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);
                break;
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    coordinatorLayout.setFitsSystemWindows(true);
                }
                appBar.setVisibility(View.GONE);
                listAdapter = new ChoiceAdapter(activity);

                recyclerView.setAdapter(listAdapter);
                refreshRecycler.init(activity);
                refreshRecycler.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);

                // For list categories other than "0", bannerHeader is still null at this point.
                listAdapter.setHeaderView(bannerHeader);

                toTopButton.setVisibility(View.GONE);
                break;
            case 14:
                appBar.setVisibility(View.GONE);
                listAdapter = new FeatureAdapter(activity);

                recyclerView.setAdapter(listAdapter);
                refreshRecycler.init(activity);
                // Feature search results refresh from the header only, unlike the other types,
                // which use Both.
                refreshRecycler.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.HeaderOnly);
                break;
        }
        refreshRecycler.setOnRefreshListener(new RefreshListener(this));
        refreshRecycler.setOnRecyclerViewScrollLisner(new ScrollToTopListener(this));
        listAdapter.setOnItemClickListener(new ItemClickListener(this));
        toTopButton.setOnClickListener(this);
    }

    /**
     * Opens the screen for the feature at an adapter position, chosen by its numeric type_id from
     * 1 to 5. Types 1, 2, 4 and 5 also record a tracking section "choice-1-" plus the raw
     * position, while type 3 does not. Any other type_id does nothing.
     */
    private void openFeature(int position) {
        LogUtils.debug("test position = " + position);
        // The cast requires the adapter item at this position to be a Choice.Feature.
        Choice.Feature feature = (Choice.Feature) listAdapter.getItem(position);
        switch (NumberUtils.toInt(feature.type_id)) {
            case 1://专辑
                ActivityJumper.getInstance()
                        .putExtra(FeatureActivity.featureIdExtra, feature.feature_id)
                        .putExtra(FeatureActivity.featureTitleExtra, feature.subtitle)
                        .start(activity, FeatureActivity.class);
                TrackManager.getInstance().trackPageWithSection(activity, "topic" + "_" + feature.feature_id,
                        "choice-1-" + position);
                break;
            case 2://买手推荐
                ActivityJumper.getInstance().putExtra(BuyerRecommendActivity.EXTRA_FEATURE_ID, feature.feature_id)
                        .putExtra(BuyerRecommendActivity.EXTRA_FEATURE_TITLE,
                                feature.title)
                        .start(activity, BuyerRecommendActivity.class);
                TrackManager.getInstance().trackPageWithSection(activity, "buyerrec" + "_" + feature.feature_id,
                        "choice-1-" + position);
                break;
            case 3://私享家
                ActivityJumper.getInstance().putExtra(HostessHomeActivity.EXTRA_FEATURE_ID, feature.feature_id)
                        .putExtra(HostessHomeActivity.EXTRA_FEATURE_TITLE,
                                feature.title)
                        .start(activity, HostessHomeActivity.class);
                break;
            case 4://h5 专题
                ActivityJumper.getInstance()
                        .putExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_FEATURE)
                        .putExtra("extra_argument", feature)
                        .start(activity, HtmlActivity.class);
                // The h5 page name uses the id that StringHelper extracts from the feature's
                // link_url.
                TrackManager.getInstance().trackPageWithSection(activity, "h5" + "_" + StringHelper.extractZtId(feature.link_url),
                        "choice-1-" + position);
                break;
            case 5://单品活动
                ActivityJumper.getInstance().putExtra("extra_string_goodid",
                        feature.goods_id).start(activity, GoodsDetailActivity.class);
                TrackManager.getInstance().trackPageWithSection(activity, "goods" + "_" + feature.goods_id,
                        "choice-1-" + position);
                break;
        }
    }


    /**
     * Page counter for the choice and order requests, reset to 1 before each fresh load. The order
     * request uses it only to pick offset 0 on the first page.
     */
    int pageIndex = 1;
    HeaderFooterAdapter listAdapter;
    /**
     * While true, loadData only ends the refresh animation and returns, so no second request
     * starts until the flag is cleared.
     */
    boolean loading = false;
    public boolean needReload = false;//是否重新加载

    /**
     * Loads only when the adapter is empty, starting again from page 1 with the loading dialog, so
     * a list that already has data is not refetched.
     */
    @Override
    protected void loadData() {
        if (listAdapter.isEmpty()) {
            pageIndex = 1;
            needReload = false;
            loadData(true);
        }
    }

    /**
     * Sends the request for the current showType and sets loading first. Show type 9 forces coupon
     * state "0" and 15 forces "4", replacing any value from the arguments.
     */
    void loadData(boolean isShowDialog) {
        if (loading) {
            refreshRecycler.finishRefresh();
            return;
        }
        if (isShowDialog) {
            activity.showLoadingDialog();
        }
        loading = true;
        switch (showType) {
            case 1:
                loadChoiceData("home");
                break;
            case 3:
                loadOrderData();
                break;
            case 9:
                couponState = "0";
                loadGoodsPage(false);
                break;
            case 10:
            case 11:
            case 12:
                loadGoodsPage(false);
                break;
            case 13:
                reload();
                break;
            case 14:
                // The search type hides the dialog at once and reads its text from the
                // "extra_search_text" argument each time, keeping it in searchText.
                activity.hideLoadingDialog();
                searchText = getArguments().getString("extra_search_text");
                loadSearchFeatures(searchText);
                break;
            case 15:
                couponState = "4";
                loadGoodsPage(false);
                break;

        }
    }

    /**
     * Unlike loadData(), this runs even when the list already has data, and it keeps the current
     * pageIndex.
     */
    public void refresh(boolean isShowDialog) {
        loadData(isShowDialog);
    }

    protected void reload() {
    }

    String searchText;

    private void loadSearchFeatures(String searchText) {
        LogUtils.debug("loadSearchFeatureData", "loadSearchFeatureData");
        ApiClient.fetchSearchFeature(searchText, this, new SearchFeatureCallback(this));
    }

    private void loadChoiceData(String catId) {
        // Requests the choice page at pageIndex, sending the adapter's current footer text along;
        // ChoiceCallback handles the reply.
        ApiClient.fetchChoice(this, pageIndex, listAdapter.getFooterText(), new ChoiceCallback(this));
    }

    private void loadOrderData() {
        // The offset is 0 on the first page and the current data count after that, with 20 per
        // page. With 20 orders shown, the next request starts at 20.
        ApiClient.fetchOrderList(this, orderState,
                pageIndex == 1 ? 0 : listAdapter.getDataCount(), 20, new OrderListCallback(this));
    }

    /**
     * Requests coupons 6 at a time. A fresh load starts at offset 0, and an append starts at the
     * current data count, so with 12 items loaded the next append asks from offset 12.
     * CouponsCallback is told whether to append.
     */
    void loadGoodsPage(boolean isAppend) {
        ApiClient.fetchCoupons(this, null, isAppend ? listAdapter.getDataCount() : 0
                , 6,
                new CouponsCallback(this, isAppend));
    }


    ImageView toTopButton;
    AutoScrollViewPager bannerPager;
    LinearLayout bannerPointContainer;
    BannerAdapter bannerPagerAdapter;
    private boolean hasMore;

    /**
     * Builds the banner header for show type 1. The pager starts at height 0, so the banner takes
     * no space until its height is changed.
     */
    private void setupBanner() {
        bannerHeader = (ViewGroup) View.inflate(activity, R.layout.ui_home_banner, null);
        bannerPager = (AutoScrollViewPager) bannerHeader.findViewById(R.id.vp_home_head);
        bannerPointContainer = (LinearLayout) bannerHeader.findViewById(R.id.ll_point_container);
        bannerPager.getLayoutParams().height = 0;
        bannerPagerAdapter = new BannerAdapter(activity);
        bannerPager.setAdapter(bannerPagerAdapter);
        // start in the middle so the banner can be swiped both ways
        bannerPager.setCurrentItem(1073741823);
        bannerPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Hides the menu row when there is no menu data or is_show is 0. Otherwise it fills the first
     * two slots, so menus must hold at least two entries and homeList must already be set.
     */
    private void bindBannerMenus() {
        if (homeList.homeBannerMenus == null
                || homeList.homeBannerMenus.is_show == 0) {
            bannerMenuContainer.setVisibility(View.GONE);
        } else {
            bannerMenuContainer.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(homeList.homeBannerMenus.menus[0].icon, firstMenuIcon,
                    R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
            ImageLoaderHelper.displayImage(homeList.homeBannerMenus.menus[1].icon, secondMenuIcon,
                    R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
            firstMenuText.setText(homeList.homeBannerMenus.menus[0].text);
            secondMenuText.setText(homeList.homeBannerMenus.menus[1].text);
        }
    }

    /**
     * Rebuilds one 6 dp dot per banner, with 3 dp side margins, and selects the dot for the
     * current page. The pager index is taken modulo the banner count, so with 4 banners, pager
     * item 10 selects dot 2. A null banner list leaves the dots as they are; an empty list just
     * clears them and never reaches the modulo.
     */
    final void updateBannerPoints() {
        if (bannerPagerAdapter.getBanners() == null) {
            return;
        }
        bannerPointContainer.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(activity, 6),
                DensityUtil.dp2px(activity, 6));
        lp.setMargins(DensityUtil.dp2px(activity, 3), 0, DensityUtil.dp2px(activity, 3), 0);
        for (int i = 0; i < bannerPagerAdapter.getBanners().size(); i++) {
            ImageView point = new ImageView(activity);
            point.setLayoutParams(lp);
            point.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            point.setImageResource(R.drawable.banner_point);
            if (i == bannerPager.getCurrentItem() % bannerPagerAdapter.getBanners().size()) {
                point.setSelected(true);
            }
            bannerPointContainer.addView(point);
        }
    }

    private void loadHomeData() {
        ApiClient.fetchHomeList(this, new HomeListCallback2(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        savedPosition = 0;
        // bannerPager is null unless setupBanner ran, so auto-scroll starts only for the banner
        // list and runs only while the fragment is resumed.
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }


    /**
     * The to-top button jumps straight to the first item without animating. The first-right action
     * bar id opens the cart screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_top:
                recyclerView.scrollToPosition(0);
                break;
            case R.id.iv_actionbar_first_right:
                ActivityJumper.getInstance().start(this, CartListActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * A menu passes only when its status is not "0" and, if is_login is "1", a user is signed in.
     * Otherwise it shows a toast or starts LoginActivity and returns false. Status is checked
     * first, so a menu with status "0" never prompts for login.
     */
    private boolean checkMenuAvailable(HomeBannerMenu.Menu menu) {
        if ("0".equals(menu.status)) {
            ToastUtil.show("活动还未开始");
            return false;
        } else if ("1".equals(menu.is_login) && DorvaNia.userInfo == null) {
            startActivity(new Intent(activity, LoginActivity.class));
            return false;
        } else
            return true;
    }

    /**
     * Opens the menu in HtmlActivity as a banner-menu page, passing the menu object as
     * "extra_argument".
     */
    private void openBannerMenu(HomeBannerMenu.Menu menu) {
        Intent intent = new Intent(activity, HtmlActivity.class);
        intent.putExtra(HtmlActivity.EXTRA_TYPE,
                HtmlActivity.TYPE_BANNER_MENU);
        intent.putExtra("extra_argument", menu);
        startActivity(intent);
    }

    private OrderRefreshReceiver orderRefreshReceiver;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only order lists (show type 3) register the refresh receiver. onDestroyView unregisters
        // it and clears the field, so each new view registers a fresh receiver.
        switch (showType) {
            case 3:
                orderRefreshReceiver = new OrderRefreshReceiver();
                LocalBroadcastManager localBroadcastManager = ((DorvaNia) activity.getApplication()).getLocalBroadcastManager();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ACTION_REFRESH_ORDER);
                localBroadcastManager.registerReceiver(orderRefreshReceiver, intentFilter);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Show types that never registered a receiver have a null field here and skip
        // unregistering.
        if (orderRefreshReceiver != null)
            ((DorvaNia) activity.getApplication()).getLocalBroadcastManager().unregisterReceiver(orderRefreshReceiver);
        orderRefreshReceiver = null;
    }


    /**
     * On ACTION_REFRESH_ORDER, reloads from page 1 with the dialog even when the list has data.
     * Like loadData, it still stops if a request is already loading.
     */
    class OrderRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ListFragment_New.ACTION_REFRESH_ORDER.equals(action)) {
                pageIndex = 1;
                needReload = false;
                loadData(true);
            }
        }
    }

    public String getCatId() {
        return catId;
    }


    /**
     * Records a click with a 1-based position, so adapter position 0 becomes section "choice-1-1";
     * only show type 1 reports. openFeature sends the raw position instead.
     */
    private void reportChoiceClick(int position, String id) {
        int p = position + 1;
        switch (showType) {
            case 1:
                TrackManager.getInstance().trackPageWithSection(activity, id, "choice-1-" + p);
                break;
        }
    }


    private int savedPosition = 0;


    /**
     * The text changes only after initEmptyAlterText has created the alert view and while the list
     * is empty.
     */
    private void setEmptyAlterText(String text) {
        if (emptyAlterText != null && listAdapter.isEmpty()) {
            emptyAlterText.setText(text);
        }
    }

    LinearLayoutManager layoutManager;

    SlideMoreRecycleView slideMoreRecycler;
    SwipeRefreshRecyclerView refreshRecycler;
    TextView tipText;
    private FrameLayout emptyViewContainer;
    private LinearLayout searchNoResultView;
    /**
     * Set from the arguments in onCreate; each switch in this class branches on it.
     */
    int showType;
    HomeGoodsAdapter2 extraAdapter;
    private RecyclerView recyclerView;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBar;


    /**
     * The no-result view is visible exactly while the adapter has no data.
     */
    final void updateSearchNoResult() {
        if (listAdapter.isEmpty()) {
            searchNoResultView.setVisibility(View.VISIBLE);
        } else {
            searchNoResultView.setVisibility(View.GONE);
        }
    }

    /**
     * The inflated view is kept only through its text view, which setEmptyAlterText writes to.
     */
    private void initEmptyAlterText() {
        View emptyView = View.inflate(activity, R.layout.emptyview_uji_alter, null);
        emptyAlterText = (TextView) emptyView.findViewById(R.id.tv_alter);
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        RecyclerView.ItemDecoration itemDecoration = null;
        // Type 14 uses d_4 for items and the action-bar spacing for the header, and type 9 returns
        // null. All other types use d_12 for items and d_8 for the header.
        switch (showType) {
            case 14:
                int itemSpacing = getResources().getDimensionPixelSize(R.dimen.d_4);
                int headerSpacing = getResources().getDimensionPixelOffset(R.dimen.actionbar_spacing);
                itemDecoration = new SpacingItemDecoration(headerSpacing, itemSpacing, false, 0, true);
                break;
            case 9:
                break;
            default:
                // itemSpacing and headerSpacing were declared in case 14, but a switch shares one
                // scope, so default assigns its own values before use.
                itemSpacing = getResources().getDimensionPixelSize(R.dimen.d_12);
                headerSpacing = getResources().getDimensionPixelOffset(R.dimen.d_8);
                itemDecoration = new SpacingItemDecoration(headerSpacing, itemSpacing, false, 0, true);
                break;

        }
        return itemDecoration;
    }


    /**
     * Adds to whatever the container already holds, and hideEmptyView removes all of it. Each show
     * should be paired with a hide so empty views don't pile up.
     */
    public void showEmptyView(View emptyView) {
        emptyViewContainer.addView(emptyView);
        show(emptyViewContainer);
        hide(refreshRecycler);
    }

    /**
     * Builds the standard alert empty view with the given text and shows it in place of the list.
     */
    public void showEmptyView(String text) {
        View emptyView = View.inflate(activity, R.layout.emptyview_uji_alter, null);
        ((TextView) emptyView.findViewById(R.id.tv_alter)).setText(text);
        showEmptyView(emptyView);
    }

    public void hideEmptyView() {
        emptyViewContainer.removeAllViews();
        hide(emptyViewContainer);
        show(refreshRecycler);
    }

    /**
     * Handles the empty view's buttons. The coupon button opens InviteFriendActivity, and the
     * shopping button opens TestMaterialActivity with extra_int_current_index 2.
     */
    class EmptyButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_goget_coupon:
                    ActivityJumper.getInstance().start(activity, InviteFriendActivity.class);
                    break;
                case R.id.btn_goget_shopping:
                    Intent intent = new Intent(activity, TestMaterialActivity.class);
                    intent.putExtra("extra_int_current_index", 2);
                    startActivity(intent);
                    break;
            }
        }
    }


}
