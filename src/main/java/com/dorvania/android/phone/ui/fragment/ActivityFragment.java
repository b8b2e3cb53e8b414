/*
 * Shows a paged list of activity entries inside a swipe-to-refresh recycler view, with a toolbar
 * title, a cart button, a jump-to-top button and a search floating button.
 * BaseFragment.onCreateView calls initViews and then initToolbar, so views are looked up first and
 * the adapter and listeners are attached second. BasePageChildFragment calls loadData once the
 * page is both visible and resumed. loadData only fetches when the adapter is empty. Each fetch
 * goes through requestData, whose requesting flag stops overlapping calls, and then requestPage.
 * The callback and the refresh, load-more, item-click and fab listeners all receive this fragment.
 */
package com.dorvania.android.phone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.ActivityList;
import com.dorvania.android.phone.model.HomeBannerMenu;
import com.dorvania.android.phone.ui.CartListActivity;
import com.dorvania.android.phone.ui.HtmlActivity;
import com.dorvania.android.phone.ui.LoginActivity;
import com.dorvania.android.phone.ui.SearchActivity;
import com.dorvania.android.phone.ui.adapter.ActivityListAdapter;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

/**
 * The cart button and the jump-to-top button use this fragment as their click listener; the other
 * listeners are separate classes that are given this fragment.
 */
public class ActivityFragment extends BasePageChildFragment implements View.OnClickListener {

    private View statusBarView;
    private LinearLayoutManager layoutManager;

    private TextView emptyView;

    private boolean isLoading;


    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private TextView titleView;

    SwipeRefreshRecyclerView refreshRecyclerView;

    private RecyclerView recyclerView;

    private ImageView toTopButton;

    private static final int SHOW_TYPE_1 = 1;
    private static final int SHOW_TYPE_2 = 2;
    private static final int SHOW_TYPE_3 = 3;

    /**
     * Stays 0 when the arguments lack the key, and 0 matches none of the SHOW_TYPE constants 1 to
     * 3.
     */
    private int listShowType;

    private String argString;

    /**
     * Stays null unless the arguments contain the category key.
     */
    private String catId = null;
    private String catIdCopy = null;
    HeaderFooterAdapter adapter;

    /**
     * The page number, counted from 1, that requestPage sends to fetchActivityList; loadData
     * resets it to 1.
     */
    int pageIndex = 1;
    /**
     * requestData sets this before each fetch; while it is true, further requestData calls only
     * stop the refresh animation.
     */
    boolean requesting = false;
    public boolean needsRefresh = false;
    ActivityList activityList;

    Handler handler = new ActivityFabHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read here because onCreate runs before onCreateView, which is where
        // initViews and initToolbar run.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("extra_string_cat_id")) {
                catId = bundle.getString("extra_string_cat_id");
            }

            if (bundle.containsKey("extra_string_cat_id")) {
                catIdCopy = bundle.getString("extra_string_cat_id");
            }

            listShowType = bundle.getInt("extra_list_show_type", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void initViews() {

        // Runs once per inflated rootView, before initToolbar, which needs the appBarLayout,
        // recyclerView, toTopButton and searchFab assigned here.
        refreshRecyclerView = (SwipeRefreshRecyclerView) rootView.findViewById(R.id.swipe_refresh_layout_list);
        // Both pull-to-refresh and load-more are enabled; the load-more listener is given this
        // fragment.
        refreshRecyclerView.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);
        refreshRecyclerView.setLoadMoreLisoner(new ActivityLoadMoreListener(this));

        // With a translucent status bar, a spacer is sized to the status bar height, and bottom
        // padding keeps the last rows clear of the bottom bar.
        if (ScreenUtil.supportsTranslucentStatusBar()) {
            statusBarView = findView(R.id.view_status_bar);
            statusBarView.getLayoutParams().height = ScreenUtil.getStatusBarHeight((Context) activity);
            statusBarView.setVisibility(View.VISIBLE);
            refreshRecyclerView.setPadding(0, 0, 0, ScreenUtil.getBottomBarHeight(activity));
        }

        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_listfragment);
        toTopButton = (ImageView) rootView.findViewById(R.id.iv_to_top);
        // The jump-to-top button starts hidden.
        toTopButton.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // searchFab is declared in BasePageChildFragment.
        searchFab = (FloatingActionButton) rootView.findViewById(R.id.fab_search);
        //适配虚拟按键
        if (ScreenUtil.hasNavigationBar((Context) activity)) {
            // The navigation bar height is added to the existing bottom margin (for example 16 px
            // plus a 48 px bar gives 64 px), which lifts the fab above the on-screen keys; the
            // cast requires the fab's parent to be a CoordinatorLayout.
            int paddingBottom = ScreenUtil.getNavigationBarHeight(activity);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) searchFab.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, paddingBottom + layoutParams.bottomMargin);
            searchFab.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initToolbar() {
        appBarLayout.setVisibility(View.VISIBLE);
        toolbar = findView(R.id.toolbar);
        // activity was set in BaseFragment.onAttach, so it is non-null here.
        activity.setSupportActionBar(toolbar);
        // The built-in title is emptied so that only the custom title view shows.
        toolbar.setTitle("");

        View customTitle = View.inflate(activity, R.layout.action_bar_custom, null);
        toolbar.addView(customTitle);

        // setupActionBar searches the toolbar for its buttons, so the toolbar field and the added
        // custom view must both be in place first.
        setupActionBar(customTitle);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The adapter is created here rather than in initViews; loadData reads it, and it is
        // non-null by then because onResume comes after onCreateView.
        adapter = new ActivityListAdapter(activity);
        recyclerView.setAdapter(adapter);
        refreshRecyclerView.init(activity);
        refreshRecyclerView.setOnRefreshListener(new ActivityRefreshListener(this));
        adapter.setOnItemClickListener(new ActivityItemClickListener(this));
        toTopButton.setOnClickListener(this);
        searchFab.setOnClickListener(new FabClickListener(this));

    }

    /**
     * Called through ActivityItemClickListener. getDataItemType2 picks the route. Type 0 opens
     * HtmlActivity in popup-ad mode with the entry's redirect_url and logs an "h5_" event. Types 1
     * to 4 open the goods list for the entry's tag_id and log a "list_" event. Any other type does
     * nothing.
     */
    void handleItemClick(int position) {
        ActivityList.Data entry = (ActivityList.Data) adapter.getItem(position);

        switch (adapter.getDataItemType2(position)) {
            case 0: {
                // A null or empty entry name is replaced by a fixed fallback title, both for the
                // page title and for the tracking label.
                ActivityJumper.create().putString("popup_ad_title", TextUtils.isEmpty(entry.name) ? "刮刮卡" : entry.name)
                        .putString("popup_ad_url", entry.redirect_url)
                        .putInt(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_POPUP_AD).start(activity, HtmlActivity.class);
                TrackManager.getInstance().onEventWithLabel(activity, "h5_" + StringHelper.urlEncodeOrNull(TextUtils.isEmpty(entry.name) ? "刮刮卡" : entry.name), "event-banner");
            }
            break;
            case 1:
            case 2:
            case 3:
            case 4: {

                // The clicked position is passed on to the goods list, and an empty string fills
                // the fourth argument.
                IntentLauncher.openGoodsList(activity, entry.name, entry.tag_id, "", position);

                TrackManager.getInstance().onEventWithLabel(activity, "list_" + StringHelper.urlEncodeOrNull(entry.name), "event-" + "event-" + position);
            }
            break;

        }
    }

    @Override
    protected void loadData() {

        // Because this only runs on an empty adapter, returning to the tab or resuming keeps the
        // loaded pages; the first load starts again from page 1 and shows the loading dialog.
        if (adapter.isEmpty()) {

            pageIndex = 1;
            needsRefresh = false;
            requestData(true);
        }
    }

    /**
     * When a fetch is already running, the refresh spinner is finished so that a second swipe does
     * not hang. Otherwise the loading dialog is shown only if showProgress is true, and the flag
     * is set before the fetch starts.
     */
    void requestData(boolean showProgress) {
        if (requesting) {
            refreshRecyclerView.finishRefresh();
        } else {
            if (showProgress) {
                activity.showLoadingDialog();
            }
            requesting = true;
            requestPage();
        }
    }

    private void requestPage() {
        // This fragment is passed as the first argument, the same object that
        // BaseFragment.onDestroy passes to ApiClient.cancelAll2.
        ApiClient.fetchActivityList(this, pageIndex, new ActivityListCallback(this));
    }


    /**
     * setupActionBar attaches this listener to the cart button, and initToolbar attaches it to the
     * jump-to-top button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_actionbar_first_right:
                ActivityJumper.create().startFromFragment(this, CartListActivity.class);
                break;

            case R.id.iv_actionbar_second_right:
                ActivityJumper.create().startFromFragment(this, SearchActivity.class);
                break;

            case R.id.iv_to_top:
                // Jumps straight to the first row without a smooth scroll.
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    /**
     * Returns false and shows a toast when status is "0". When is_login is "1" and
     * DorvaNia.userInfo is null, it opens LoginActivity and returns false. Every other case
     * returns true, including a null status.
     */
    private boolean checkMenuAccessible(HomeBannerMenu.Menu menu) {
        if ("0".equals(menu.status)) {
            //活动未开始
            ToastUtil.show("活动还未开始");
            return false;
        } else if ("1".equals(menu.is_login)) {
            //需要登录
            if (DorvaNia.userInfo == null) {
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                startActivity(loginIntent);
                return false;
            }
        }
        return true;
    }

    private void openBannerMenu(HomeBannerMenu.Menu menu) {
        Intent intent = new Intent(activity, HtmlActivity.class);
        intent.putExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_BANNER_MENU);
        // The whole menu object is put into the intent extra, so Menu has to be Parcelable or
        // Serializable for this putExtra call.
        intent.putExtra("extra_argument", menu);
        startActivity(intent);
    }

    private void trackEvent(int position, String name) {
        // The label counts positions from 1: position 0 gives "project-2-1".
        TrackManager.getInstance().onEventWithLabel(activity, name, "project-2-" + (position + 1));
    }

    private void setEmptyText(String message) {
        // Does nothing when emptyView is null or the adapter has rows, so a message never replaces
        // visible data.
        if (emptyView == null || !adapter.isEmpty()) return;
        emptyView.setText(message);
    }

    final void showNoDataText() {
        if (emptyView == null || !adapter.isEmpty()) return;
        emptyView.setText(R.string.loaded_data_null);
    }

    private void createEmptyView() {
        // The layout is inflated without a parent, and only its text view is kept.
        View emptyContainer = View.inflate(activity, R.layout.emptyview_uji_alter, null);
        emptyView = (TextView) emptyContainer.findViewById(R.id.tv_alter);
    }

    private void setupActionBar(View customTitle) {
        // The buttons are found through the toolbar after the custom title was added to it. The
        // second button is hidden, and only the cart button gets this fragment as its listener.
        ImageView cartButton = (ImageView) toolbar.findViewById(R.id.iv_actionbar_first_right);
        ImageView searchButton = (ImageView) toolbar.findViewById(R.id.iv_actionbar_second_right);
        searchButton.setVisibility(View.GONE);


        titleView = (TextView) customTitle.findViewById(R.id.tv_app_title);
        titleView.setText("活动");

        cartButton.setOnClickListener(this);
    }
}
