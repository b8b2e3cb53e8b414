/*
 * Shows a topic page: a two-column product grid under a banner image, with pull-to-refresh and
 * load-more. readIntentArgs takes the special id from a nested Bundle. initViews sets up the
 * action bar, the banner height and the grid, and initListeners attaches a HotGoodsAdapter
 * together with the refresh, load-more and item-click listeners. loadData adds a hidden header
 * once and requests the first page through loadPage, whose result goes to TagDetailCallback.
 * loadBrandHeader then either shows the banner with dark-background icons or falls back to a plain
 * title.
 */
package com.dorvania.android.phone.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.Page;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.ui.adapter.HotGoodsAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.ProductGridDecoration;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

/**
 * 活动页
 */
public class ActivityTopicActivity extends BaseActivity {
  /**
   * Key of the Bundle extra that carries all the arguments. EXTRA_STRING_NAME is read from inside
   * that Bundle, not from the Intent itself.
   */
  public final static String EXTRA_BUNDLE_ARGUMENT = "extra_bundle_argument";
  public final static String EXTRA_STRING_NAME = "extra_string_name";
  public final static String EXTRA_STRING_IMG = "extra_string_img";

  /**
   * Page state that loadPage reads to work out the next page index for load-more.
   */
  Page page = new Page();
  boolean loadFlag;
  View headView;

  SwipeRefreshRecyclerView refreshRecycler;
  RecyclerView recyclerView;
  String specialId;
  Bundle argumentsBundle;

  HeaderFooterAdapter adapter;

  View emptyView;
  // 是否正在加载数据
  boolean loadingMore = false;

  int headerOffset;

  private ImageView brandBackImage;

  private boolean noHeader = false;

  ActionBarMaterial actionBar;
  TextView activityDetailText;
  ImageView backImage;
  private Toolbar toolbar;

  private boolean firstLoad = true;

  @Override
  protected void readIntentArgs() {
    // The argument Bundle must be present. The special id is read under the literal key
    // "extra_string_special_id", not under one of the constants above.
    argumentsBundle = getIntent().getBundleExtra(EXTRA_BUNDLE_ARGUMENT);
    specialId = argumentsBundle.getString("extra_string_special_id");
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_activity_topic;
  }

  @Override
  protected void initViews() {
    adjustStatusBarHeight();
    headerOffset = getResources().getDimensionPixelOffset(R.dimen.d_2);
    actionBar = (ActionBarMaterial)findViewById(R.id.appbar);
    actionBar.postNaviState(false, R.drawable.ic_back_white);
    actionBar.setRightMenuIconPadded(new int[]{R.drawable.ic_share_white_24dp}, getResources().getDimensionPixelSize(R.dimen.d_24));
    actionBar.setRightMenuIconCollapsing(new int[]{R.drawable.ic_share_white_24dp});
    actionBar.setOnActionBarClickListener(new TopicActionListener(this));
    actionBar.setOnTitleChangeListener(new ActivityTopicTitleListener(this));


    brandBackImage = (ImageView)findViewById(R.id.iv_brand_back);
    // The banner's minimum height is 80dp when a navigation bar exists and 56dp otherwise,
    // converted to pixels for this screen's density.
    if (ScreenUtil.hasNavigationBar()) {
      brandBackImage.setMinimumHeight(DensityUtil.dp2px(this, 80.0F));
    } else {
      brandBackImage.setMinimumHeight(DensityUtil.dp2px(this, 56.0F));
    }

    refreshRecycler = (SwipeRefreshRecyclerView)findViewById(R.id.swipe_refresh_layout_list_grid);
    recyclerView = (RecyclerView)findViewById(R.id.rv_gridfragment);

    recyclerView.addItemDecoration(createItemDecoration());
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
    recyclerView.setLayoutManager(gridLayoutManager);

    // Two columns. ActivityTopicSpanSizeLookup decides, for each position, how many of the 2 spans
    // an item takes.
    gridLayoutManager.setSpanSizeLookup(new ActivityTopicSpanSizeLookup(this, gridLayoutManager));

    // Bottom padding equal to the navigation bar height keeps the last grid row from sitting under
    // that bar.
    if(ScreenUtil.hasNavigationBar()){
      recyclerView.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(this));
    }
  }

  @Override
  protected void initListeners() {
    adapter = new HotGoodsAdapter(this);
    recyclerView.setAdapter(adapter);

    refreshRecycler.init(this);
    // Both pull-to-refresh and load-more are enabled. Each one has its own listener below.
    refreshRecycler.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);
    refreshRecycler.setOnRefreshListener(new ActivityTopicRefreshListener(this));
    refreshRecycler.setLoadMoreLisoner(new TopicRefreshListener(this));

    adapter.setOnItemClickListener(new TopicGoodsClickListener(this));
  }

  void loadBrandHeader(String iconUrl){
    // With an icon URL, the banner grows to the d_300 minimum height and the back and share icons
    // switch to their dark-background versions with a 32dp share padding. Without a URL, only the
    // title is set, from EXTRA_STRING_NAME in the argument Bundle.
    if(!TextUtils.isEmpty(iconUrl)){
      brandBackImage.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.d_300));
      ImageLoaderHelper.displayImage(iconUrl, brandBackImage, R.drawable.icon_loading_640_320, R.drawable.icon_loaded_error);
      actionBar.postNaviState(false, R.drawable.icon_return_back_bbg);
      actionBar.setRightMenuIconPadded(new int[]{R.drawable.icon_share_bbg}, getResources().getDimensionPixelSize(R.dimen.d_32));
    } else {
      actionBar.setTitle(argumentsBundle.getString(EXTRA_STRING_NAME));
    }
  }

  @Override
  protected void loadData() {
    // Fetches only into an existing, empty adapter, so a screen that already holds products does
    // not reload here.
    if(adapter == null || !adapter.isEmpty()){
      return;
    }
    noHeader = false;
    // Adds the header only once, so repeated loads do not stack headers.
    if(!adapter.hasHeader()){
      addHeadView();
    }

    showLoadingDialog();
    loadPage(specialId, false);
  }

  private void addHeadView() {
    headView = View.inflate(this, R.layout.grid_activity_head, null);
    activityDetailText = (TextView)headView.findViewById(R.id.tv_activity_detail);
    adapter.setHeaderView(headView);
    // The header starts hidden and is not shown anywhere in this class.
    headView.setVisibility(View.GONE);
  }

  void loadPage(String tagId, boolean loadMore) {
    // Marks a request as running before it is sent.
    loadingMore = true;

    // A fresh Page is built for every request. For load-more its pageIndex is one past the current
    // page: page.pageIndex 3 requests page 4. Otherwise the new Page keeps its default index.
    Page requestPage = new Page();
    if (loadMore) {
      requestPage.pageIndex = page.pageIndex + 1;
    }

    // The loadMore flag goes to the callback so that it can tell a first load from an appended
    // page.
    ApiClient.fetchTagDetail(this, tagId, requestPage, new TagDetailCallback(this,loadMore));
  }

  private RecyclerView.ItemDecoration createItemDecoration() {
    return new ProductGridDecoration(this, false, 2);
  }
}
