/*
 * A list screen whose behaviour is picked by an integer show type from its arguments: 1 is the
 * paged home list with a banner header, 2 is category goods, 7 and 8 are listed goods, 3 to 6 are
 * orders and 9 to 12 are coupons. The same value chooses the adapter in initListView, the request
 * in loadData, and how MyOnDataListener.onSuccesse applies each reply. loadData is guarded by the
 * shared loading flag, and only the listener callbacks clear it. page and noMore control paging
 * for the home list. Taps on rows, banner menu entries and the to-top button open other screens,
 * send a sign-in request or record tracking events. Order lists also reload when a local broadcast
 * arrives.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.NumberUtils;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.model.Coupon;
import com.dorvania.android.phone.model.HomeBannerMenu;
import com.dorvania.android.phone.model.HomeGoods;
import com.dorvania.android.phone.model.HomeList;
import com.dorvania.android.phone.model.OrderList;
import com.dorvania.android.phone.ui.BrandListActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.ui.HtmlActivity;
import com.dorvania.android.phone.ui.LoginActivity;
import com.dorvania.android.phone.ui.MainActivity;
import com.dorvania.android.phone.ui.adapter.BannerPagerAdapter;
import com.dorvania.android.phone.ui.adapter.ClassGoodsAdapter;
import com.dorvania.android.phone.ui.adapter.CouponListAdapter;
import com.dorvania.android.phone.ui.adapter.GoodsBaseAdapter;
import com.dorvania.android.phone.ui.adapter.HomeGoodsAdapter;
import com.dorvania.android.phone.ui.adapter.OrderListAdapter;
import com.dorvania.android.phone.ui.fragment.BasePageChildFragment;
import com.dorvania.android.phone.ui.fragment.main.HomeFragment;
import com.dorvania.android.phone.view.AutoScrollViewPager;
import com.dorvania.android.phone.view.PullRefreshListener;
import com.dorvania.android.phone.view.RefreshableListView;
import com.dorvania.android.phone.view.ScrollChangedListener;

import java.util.List;

public class ListFragment extends BasePageChildFragment implements View.OnClickListener, PullRefreshListener, ScrollChangedListener {

	/**
	 * Read from "extra_list_show_type" and 0 when absent. Values 1 to 12 each select an adapter
	 * and a request, and any other value leaves adapter null.
	 */
	int showType;

	RefreshableListView listView;
	/**
	 * Assigned once in initListView. onVisible uses its emptiness to decide whether a first load
	 * is needed.
	 */
	GoodsBaseAdapter adapter;

	/**
	 * Passed unchanged to getOrderList for show types 3 to 6.
	 */
	private String orderState;
	/**
	 * For show types 9 to 12, loadData overwrites this before each coupon request. onSuccesse
	 * reads it again to choose the alert text and icon.
	 */
	private String couponState;

	LinearLayout alertLayout;
	ImageView couponAlertIcon;
	TextView couponAlertText;
	private ImageView toTopButton;
    private ImageView signIcon, representIcon, welfareIcon;
    private TextView signTitle, representTitle, welfareTitle;
    private LinearLayout menuLayout;



	/**
	 * Non-null only between onViewCreated and onDestroyView, and only for show types 3 to 6.
	 */
	private RefreshOrderReceiver orderReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("extra_string_cat_id")) {
				catId = bundle.getString("extra_string_cat_id");
			}
			// listId is read from the same "extra_string_cat_id" key as catId, so when that
			// argument is given both fields hold the same value.
			if (bundle.containsKey("extra_string_cat_id")) {
				listId = bundle.getString("extra_string_cat_id");
			}
			if (bundle.containsKey("extra_string_order_state")) {
				orderState = bundle.getString("extra_string_order_state");
			}
			if (bundle.containsKey("extra_string_coupon_state")) {
				couponState = bundle.getString("extra_string_coupon_state");
			}
			showType = bundle.getInt("extra_list_show_type", 0);
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_list;
	}

	@Override
	protected void initViews() {
		listView = (RefreshableListView) rootView.findViewById(R.id.lv_goods);
		alertLayout = (LinearLayout) rootView.findViewById(R.id.rl_alert);

		couponAlertIcon = (ImageView) rootView.findViewById(R.id.iv_coupon_alert);
		couponAlertText = (TextView) rootView.findViewById(R.id.tv_coupon_alert);

		toTopButton = (ImageView) rootView.findViewById(R.id.iv_to_top);

		// The banner header is built only for the home list whose listId is "0". Otherwise
		// bannerPager stays null, and onResume and onPause skip auto scrolling.
		if (showType == 1 && "0".equals(listId)) {
			initBannerHeader();
		}
	}

	@Override
	protected void initListView() {
		// Case 1 falls through to 7 and 8, so the home list shares HomeGoodsAdapter. There is no
		// default branch.
		switch (showType) {
		case 1:

		case 7:
		case 8:
			adapter = new HomeGoodsAdapter(activity);
			break;
		case 2:
			adapter = new ClassGoodsAdapter(activity);
			break;
		case 3:
		case 4:
		case 5:
		case 6:
			adapter = new OrderListAdapter(activity);
			break;
		case 9:
		case 10:
		case 11:
		case 12:
			adapter = new CouponListAdapter(activity);
			break;
		}

		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openItem(position);
			}
		});
		toTopButton.setOnClickListener(this);
		listView.setScrollChangedListener(this);
	}

	/**
	 * Rows that are not HomeGoods, such as orders or coupons, are ignored. Goods rows open a
	 * screen chosen by their type and record a click event.
	 */
	private void openItem(int position) {
		Object item = adapter.getItem(position);
		if (!(item instanceof HomeGoods)) {
			return;
		}
		HomeGoods goods = (HomeGoods) item;
		// The type string is converted to a number. For example, "4" opens goods detail, "6" opens
		// the H5 page, and any other value such as "1" opens the brand list.
		switch (NumberUtils.toInt(goods.type)) {
		case 4:// 商品
			Intent intent = new Intent(activity, GoodsDetailActivity.class);
			intent.putExtra("extra_string_title", goods.title);
			intent.putExtra("extra_string_goodid", goods.id);
			startActivity(intent);
			trackClick(position, "goods_" + goods.id);
			break;
		case 6:// h5
			Intent intent0 = new Intent(activity, HtmlActivity.class);
			intent0.putExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_GOODS);
			intent0.putExtra("extra_argument", goods);
			startActivity(intent0);
			trackClick(position, "h5_" + StringHelper.extractZtId(goods.link_url));
			break;
		default:// 列表：分类，活动
			Intent intent1 = new Intent(activity, BrandListActivity.class);
			Bundle bundle = new Bundle();
			// The home and project lists send the row as a special with grid type 3. Other lists
			// send it as a category id with grid type 1, and the tracking key prefix changes to
			// match.
			if(showType == 7 || showType == 1){
				bundle.putString("extra_string_name", goods.activity_desc);
				bundle.putString("extra_string_special_id", goods.id);
				bundle.putInt("extra_grid_show_type", 3);
				trackClick(position, "list_" + goods.id);
			}else{
				bundle.putString("extra_string_name", goods.title);
				bundle.putString("extra_string_cat_id", goods.id);
				bundle.putInt("extra_grid_show_type", 1);
				trackClick(position, "class_" + goods.id);
			}
			intent1.putExtra("extra_bundle_argument", bundle);
			startActivity(intent1);
		}
	}

	@Override
	protected void onVisible() {
		// Loads the first page whenever the screen becomes visible with no rows. A failed load
		// also leaves the adapter empty, so the next visibility retries it.
		if (adapter != null && adapter.isEmpty()) {
			page = 1;
			noMore = false;
			loadData();
		}
		// 显示首页的 分类的popupWindow
		if (!TextUtils.isEmpty(catId) && activity instanceof MainActivity) {
			// Assumes fragment 0 of MainActivity is a HomeFragment. The cast throws if it is not.
			final HomeFragment fragment = (HomeFragment) ((MainActivity) activity).getFragment(0);
			fragment.showClassifyMenu(new OnFinishListener() {
				@Override
				public void onFinsh() {
					// homeList is assigned only by a home list reply. Until then, or for other
					// show types, no selected type view is added.
					if (homeList != null) {
						fragment.addSelectedTypeViewTo(listView, homeList.classify, catId);
					}
					fragment.classifyPopupWindow.setOnSeletedListener(new ClassifyPopupWindow.OnSeletedListener() {
						@Override
						public void onSelected(Classify type) {

						}
					});
				}
			});
		}
	}

	@Override
	public void onPullStart() {
		switch (showType) {
		case 1:
			// Only the home list pages. A pull loads the next page only while no request is
			// running and more pages remain. For example, with page 1 loaded, a pull requests page
			// 2; if that reply has a null list, noMore becomes true and later pulls do nothing.
			if (!loading && !noMore) {
				page++;
				loadData();
			}
			break;
		}
	}

	@Override
	public void onViewClick(View v) {
		// Retries at the current page without resetting page or noMore.
		loadData();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A refresh always starts over from the first page.
		page = 1;
		noMore = false;
		loadData();
	}

	private void loadData() {
		// Returns without doing anything while a request is running, so the loading indicator and
		// request are started once. loading is cleared in both listener callbacks.
		if (!loading) {
			activity.showLoading();
			loading = true;
			switch (showType) {
			case 1:
				loadHomeList("home");
				break;
			case 2:
				loadClassGoods();
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				loadOrderList();
				break;
			case 7:
				loadListGoods("project");
				break;
			case 8:
				loadListGoods("limit");
				break;
			case 9:
				// Show types 9 to 12 map to coupon state codes "0" to "3". This replaces any state
				// from the arguments, and onSuccesse maps the code back to an alert text and icon.
				couponState = "0";
				loadCouponList();
				break;
			case 10:
				couponState = "1";
				loadCouponList();
				break;
			case 11:
				couponState = "2";
				loadCouponList();
				break;
			case 12:
				couponState = "3";
				loadCouponList();
				break;
			}
		}
	}

	private void loadHomeList(String type) {
		// Requests 20 rows per page for the current page number.
		ApiClient.getHomeList(ListFragment.this, page, 20, type, new MyOnDataListener(REQUEST_HOME_LIST));
	}

	private void loadListGoods(String type) {
		// No page number is sent, so listed goods and category goods come back in one reply.
		ApiClient.getListGoods(ListFragment.this, listId, type, new MyOnDataListener(REQUEST_LIST_GOODS));
	}

	private void loadClassGoods() {
		ApiClient.getCategoryGoods(ListFragment.this, catId, new MyOnDataListener(REQUEST_CATEGORY_GOODS));
	}

	private void loadOrderList() {
		// Reads DorvaNia.user.user_id, so a logged-in user must exist before order or coupon lists
		// load.
		ApiClient.getOrderList(ListFragment.this, DorvaNia.user.user_id, orderState, new MyOnDataListener(REQUEST_ORDER_LIST));
	}

	private void loadCouponList() {
		ApiClient.getCouponList(ListFragment.this, couponState, DorvaNia.user.user_id, new MyOnDataListener(REQUEST_COUPON_LIST));
	}

	/**
	 * This field and the next three are set only by initBannerHeader, so they stay null for lists
	 * without a banner.
	 */
	ViewGroup bannerHeader;

	LinearLayout pointContainer;

	AutoScrollViewPager bannerPager;

	BannerPagerAdapter bannerAdapter;

	private void initBannerHeader() {
		bannerHeader = (ViewGroup) View.inflate(activity, R.layout.ui_home_banner, null);
		bannerPager = (AutoScrollViewPager) bannerHeader.findViewById(R.id.vp_home_head);
		pointContainer = (LinearLayout) bannerHeader.findViewById(R.id.ll_point_container);
        menuLayout = (LinearLayout) bannerHeader.findViewById(R.id.li_menu);
        bannerHeader.findViewById(R.id.li_home_heard_everyday_sign).setOnClickListener(this);
        bannerHeader.findViewById(R.id.li_home_heard_my_represent).setOnClickListener(this);
        bannerHeader.findViewById(R.id.li_home_heard_welfare).setOnClickListener(this);

        signIcon = (ImageView) bannerHeader.findViewById(R.id.iv_home_heard_everyday_sign);
        representIcon= (ImageView) bannerHeader.findViewById(R.id.iv_home_heard_my_represent);
        welfareIcon= (ImageView) bannerHeader.findViewById(R.id.iv_home_heard_welfare);

        signTitle = (TextView) bannerHeader.findViewById(R.id.tv_home_heard_everyday_sign);
        representTitle = (TextView) bannerHeader.findViewById(R.id.tv_home_heard_my_represent);
        welfareTitle = (TextView) bannerHeader.findViewById(R.id.tv_home_heard_welfare);


		// 先把vp的高度设为0,加载完成后改成正常高度
		bannerPager.getLayoutParams().height = 0;
		bannerAdapter = new BannerPagerAdapter(activity);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setCurrentItem(1073741823);
		((ListView) listView.getRefreshableView()).addHeaderView(bannerHeader);

		bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// Each dot matches one banner by index. For example, with 3 banners, position 7
				// gives 7 % 3 = 1, so the second dot is selected and the others are cleared. With
				// no banners the loop returns and leaves the dots unchanged.
				for (int i = 0; i < pointContainer.getChildCount(); i++) {
					if (homeList == null || homeList.banners == null || homeList.banners.size() == 0) {
						return;
					}
					if (position % homeList.banners.size() == i) {
						pointContainer.getChildAt(i).setSelected(true);
					} else {
						pointContainer.getChildAt(i).setSelected(false);
					}
				}
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	final void showBannerMenus() {
        // Hidden when no menus came back or is_show is 0. Otherwise entries 0 to 2 are read, so
        // the reply must hold at least three menus, in the same order as the sign, represent and
        // welfare click cases.
        if(homeList.homeBannerMenus == null || homeList.homeBannerMenus.is_show == 0){
            menuLayout.setVisibility(View.GONE);
        }else{
            menuLayout.setVisibility(View.VISIBLE);

			ImageLoaderHelper.displayImage(homeList.homeBannerMenus.menus[0].icon, signIcon, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
			ImageLoaderHelper.displayImage(homeList.homeBannerMenus.menus[1].icon, representIcon, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
			ImageLoaderHelper.displayImage(homeList.homeBannerMenus.menus[2].icon, welfareIcon, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);

            signTitle.setText(homeList.homeBannerMenus.menus[0].text);
            representTitle.setText(homeList.homeBannerMenus.menus[1].text);
            welfareTitle.setText(homeList.homeBannerMenus.menus[2].text);
        }
    }

	final void initBannerPoints() {
		if (homeList.banners != null) {
			// Clearing first makes each home reply rebuild the dots instead of adding more.
			pointContainer.removeAllViews();
			// Each dot is 6dp square with 3dp margins on each side, so dot centres sit 12dp apart.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 6), DensityUtil.dip2px(activity, 6));
			params.setMargins(DensityUtil.dip2px(activity, 3), 0, DensityUtil.dip2px(activity, 3), 0);
			for (int i = 0; i < homeList.banners.size(); i++) {
				ImageView imageView = new ImageView(activity);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setImageResource(R.drawable.banner_point);
				// The first dot starts selected, and onPageSelected moves the selection as pages
				// change.
				if (i == 0) {
					imageView.setSelected(true);
				}
				pointContainer.addView(imageView);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto scrolling runs only while the fragment is resumed. The null check skips lists that
		// never built a banner.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_to_top:
			ListView listview = (ListView) listView.getRefreshableView();
			// Smooth scrolling is used above that SDK level. Otherwise the list jumps straight to
			// the first row.
			if (Build.VERSION.SDK_INT > 7) {
				listview.smoothScrollToPositionFromTop(0, 0);
			} else {
				listview.setSelection(0);
			}
			break;
        case R.id.li_home_heard_everyday_sign:
            // The three menu cases read homeList.homeBannerMenus, so they assume a home reply with
            // menus has already arrived.
            if(isMenuAvailable(homeList.homeBannerMenus.menus[0])){
                TrackManager.getInstance().onEventWithLabel(activity, "h5_null", "home-3-1");
                // Sends "0" as the user id when no user is logged in. A non-empty message from the
                // reply or from the failure is shown as a toast.
                ApiClient.signIn(this, DorvaNia.user == null ? "0" : DorvaNia.user.user_id, new HttpListener<HomeApi.SignResult>() {
                    @Override
                    public void onSuccess(HomeApi.SignResult result) {
                        if(!TextUtils.isEmpty(result.msg)){
                            ToastUtil.show(result.msg);
                        }
                    }
                    @Override
                    public void onFailure(int code, String message) {
                        if(!TextUtils.isEmpty(message))
                            ToastUtil.show(message);
                    }
                });
            }
            break;
        case R.id.li_home_heard_my_represent:
            if(isMenuAvailable(homeList.homeBannerMenus.menus[1])){
                openMenuPage(homeList.homeBannerMenus.menus[1]);
                TrackManager.getInstance().onEventWithLabel(activity, "h5_null", "home-3-2");
            }
            break;
        case R.id.li_home_heard_welfare:
            if(isMenuAvailable(homeList.homeBannerMenus.menus[2])){
                openMenuPage(homeList.homeBannerMenus.menus[2]);
                TrackManager.getInstance().onEventWithLabel(activity, "h5_null", "home-3-3");
            }
            break;
		}
	}

    /**
     * Status is checked before login. Status "0" shows a toast. is_login "1" with no user opens
     * the login screen. Both cases return false, so the caller neither opens a page nor records an
     * event.
     */
    private boolean isMenuAvailable(HomeBannerMenu.Menu menu){
        if("0".equals(menu.status)){
            ToastUtil.show("活动还未开始");
            return false;
        }
        if("1".equals(menu.is_login) && DorvaNia.user == null){
            startActivity(new Intent(activity, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Hands the whole menu entry to HtmlActivity under the banner-menu type.
     */
    private void openMenuPage(HomeBannerMenu.Menu menu){
        Intent intent = new Intent(activity, HtmlActivity.class);
		intent.putExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_BANNER_MENU);
        intent.putExtra("extra_argument", menu);
        startActivity(intent);
    }
	/**
	 * page is reset to 1 on refresh and on the first visible load. noMore set to true stops
	 * onPullStart.
	 */
	int page = 1;
	/**
	 * Set in loadData and cleared by MyOnDataListener. While true, loadData and onPullStart start
	 * no request.
	 */
	boolean loading = false;
	boolean noMore = false;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The to-top button appears once the first visible row index reaches 3. For example, index
		// 2 hides it and index 3 shows it.
		if (firstVisibleItem >= 3) {
			toTopButton.setVisibility(View.VISIBLE);
		} else {
			toTopButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the order lists (3 to 6) listen for order refresh broadcasts. The receiver is
		// unregistered in onDestroyView().
		switch (showType) {
		case 3:
		case 4:
		case 5:
		case 6:
			orderReceiver = new RefreshOrderReceiver();
			LocalBroadcastManager broadcastManager = ((DorvaNia) activity.getApplication()).getLocalBroadcastManager();
			IntentFilter filter = new IntentFilter();
			filter.addAction("action_refresh_order");
			broadcastManager.registerReceiver(orderReceiver, filter);
			break;
		}
	}

	/**
	 * These codes tag each MyOnDataListener so onSuccesse knows how to cast result[0] and which
	 * list to update.
	 */
	private static final int REQUEST_CATEGORY_GOODS = 1;
	private static final int REQUEST_LIST_GOODS = 2;
	private static final int REQUEST_HOME_LIST = 3;
	private static final int REQUEST_ORDER_LIST = 4;
	private static final int REQUEST_COUPON_LIST = 5;

	/**
	 * Both callbacks clear loading and hide the loading indicator before anything else, so any
	 * reply lets the next loadData run. The listener reads and writes the fragment's page, noMore
	 * and homeList directly.
	 */
	private class MyOnDataListener implements OnDataListener {

		int requestType;

		public MyOnDataListener(int requestType) {
			super();
			this.requestType = requestType;
		}

		@Override
		public void onSuccesse(Object... result) {
			loading = false;
			activity.hideLoading();
			switch (requestType) {
			case REQUEST_CATEGORY_GOODS:
			case REQUEST_LIST_GOODS:
				((RefreshableListView) listView).setEmptyView(activity.getString(R.string.ui_empty_nodate));
				List<HomeGoods> data = (List<HomeGoods>) result[0];
				// On page 1 the rows are replaced, then one extra row is appended. When catId is
				// set, that row is a HomeGoods with an empty title, is_show_title 1 and id catId;
				// otherwise it is null. On later pages a null row is appended, paging stops, and
				// the new rows follow.
				if (page == 1) {
					adapter.setData(data);
					if (!TextUtils.isEmpty(catId)) {
						HomeGoods goods = new HomeGoods();
						goods.title = "";
						goods.is_show_title = 1;
						goods.id = catId;
						adapter.addData(goods);
					} else {
						adapter.addData(null);
					}
				} else {
					adapter.addData(null);
					noMore = true;
					adapter.addData(data);
				}
				break;
			case REQUEST_HOME_LIST:
				((RefreshableListView) listView).setEmptyView(activity.getString(R.string.ui_empty_nodate));
				// Kept for the menus, the banner dots, the menu click cases and onVisible.
				homeList = (HomeList) result[0];
				if (homeList.homeBannerMenus != null) {
					showBannerMenus();
				}
				// On the first home page, the banner header is filled only when banners are
				// present. With no banners the header keeps its zero height.
				if (page == 1) {
					// Removing the header before adding it again leaves one copy in the list
					// across repeated refreshes. The pager height then changes from zero to wrap
					// content.
					if (homeList.banners != null && homeList.banners.size() > 0) {
						bannerAdapter.setBanners(homeList.banners);
						initBannerPoints();
						((ListView) listView.getRefreshableView()).removeHeaderView(bannerHeader);
						((ListView) listView.getRefreshableView()).addHeaderView(bannerHeader);
						bannerPager.getLayoutParams().height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
						bannerPager.startAutoScroll();
						adapter.setData(homeList.list);
					}else{
						adapter.setData(homeList.list);
					}
				} else {
					// A null list ends paging. A non-null list, even an empty one, is appended and
					// paging continues.
					if (homeList.list == null) {
						noMore = true;
					} else {
						adapter.addData(homeList.list);
					}
				}
				break;
			case REQUEST_ORDER_LIST:
				((RefreshableListView) listView).setEmptyView(activity.getString(R.string.ui_empty_nodate));
				List<OrderList> order = (List<OrderList>) result[0];
				// A null reply leaves the previous order rows in place.
				if (order != null) {
					adapter.setData(order);
				}
				break;
			case REQUEST_COUPON_LIST:
				List<Coupon> coupons = (List<Coupon>) result[0];
				// A null or empty coupon list leaves the alert and rows unchanged. result[1] holds
				// the alert text and result[3] an image address. The reply text is used when
				// non-empty; otherwise a fixed text for the state is used.
				if (coupons != null && coupons.size() > 0) {
					alertLayout.setVisibility(View.VISIBLE);
					String alert = (String) result[1];
					String image = (String) result[3];
					Drawable drawable;
					if (couponState.equals("0")) {
						alert = TextUtils.isEmpty(alert) ? "本页面显示的是未使用的优惠券，请抓紧使用，不要过期哦！" : alert;
						drawable = activity.getResources().getDrawable(R.drawable.alert_unused);
					} else if (couponState.equals("1")) {
						alert = TextUtils.isEmpty(alert) ? "本页面显示的是已使用的优惠券，已省的钱也要跟美选说呀~" : alert;
						drawable = activity.getResources().getDrawable(R.drawable.alert_used);
					} else if (couponState.equals("2")) {
						alert = TextUtils.isEmpty(alert) ? "本页面显示的是已过期的优惠券，看了看是不是很心疼。" : alert;
						drawable = activity.getResources().getDrawable(R.drawable.alert_pute_out);
					} else {
						alert = TextUtils.isEmpty(alert) ? "本页面显示的是已取消关注的优惠券，优惠券是不是抢手了呢？" : alert;
						drawable = activity.getResources().getDrawable(R.drawable.alert_cancel);
					}
					// 显示返回的状态里面的图片
					if (!TextUtils.isEmpty(image)) {
						// The icon is hidden while the image loads, and after a failure or cancel.
						// It is shown only when loading completes.
						ImageLoaderHelper.displayWithListener(image, couponAlertIcon, R.drawable.icon_loaded_failed_w_300, R.drawable.icon_loaded_failed_w_300,
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String imageUri, View view) {
										couponAlertIcon.setVisibility(View.GONE);
									}

									@Override
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
										couponAlertIcon.setVisibility(View.GONE);
									}

									@Override
									public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
										couponAlertIcon.setVisibility(View.VISIBLE);
									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {
										couponAlertIcon.setVisibility(View.GONE);
									}
								});
					} else {
						// With no image address the icon stays hidden.
						couponAlertIcon.setVisibility(View.GONE);
					}
					// The drawable for the current state is set on the icon in every case.
					couponAlertIcon.setImageDrawable(drawable);
					couponAlertText.setText(alert);
					adapter.setData(coupons);
				}
				break;
			}
		}

		@Override
		public void onFailure(final int result, final String info) {
			// Shows info as the empty-list error, or the network error string when info is empty.
			// Tapping it calls loadData again with the current page.
			loading = false;
			activity.hideLoading();
			((RefreshableListView) listView).setEmptyError(TextUtils.isEmpty(info) ? activity.getString(R.string.ui_error_network) : info, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadData();
				}
			});
		}

	}

	public String getCatId() {
		return catId;
	}

	class RefreshOrderReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any order refresh broadcast reloads the list unless a request is already running.
			if ("action_refresh_order".equals(intent.getAction())) {
				loadData();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only order lists registered a receiver, so other show types skip unregistering.
		if (orderReceiver != null) {
			((DorvaNia) activity.getApplication()).getLocalBroadcastManager().unregisterReceiver(orderReceiver);
		}
		// Cleared so the receiver is tied to a single view lifetime.
		orderReceiver = null;
	}

	/**
	 * When non-empty, goods replies append a title row and onVisible shows the home classify menu.
	 */
	private String catId = null;
	String listId = null;
	/**
	 * Set only by home list replies.
	 */
	HomeList homeList;

	private void trackClick(int position, String key) {
		// Positions are reported 1-based. For example, a tap at position 0 on the home list gives
		// "home-2-1", and position 2 in category "5" gives "class-5-3". Show types other than 1,
		// 2, 7 and 8 record nothing.
		position = position + 1;
		switch (showType) {
		case 2:
			TrackManager.getInstance().onEventWithLabel(activity, key, "class-" + catId + "-" + position);
			break;
		case 1:
			TrackManager.getInstance().onEventWithLabel(activity, key, "home-2-" + position);
			break;
		case 7:
			TrackManager.getInstance().onEventWithLabel(activity, key, "project-1-" + position);
			break;
		case 8:
			TrackManager.getInstance().onEventWithLabel(activity, key, "limit-1-" + position);
			break;
		}
	}
}
