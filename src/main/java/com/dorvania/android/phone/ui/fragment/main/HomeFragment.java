/*
 * Builds the home screen's tabbed pager from a home menu that is requested from the server when
 * the cached copy is more than four hours old, and otherwise parsed from the local cache. The menu
 * supplies tab titles, page indexes and per-page arguments, and every page starts as a goods grid.
 * openCategory later swaps the current page's fragment class and arguments in place and then
 * notifies the pager adapter. A popup classify grid lets the user pick a category, and a one-time
 * full-screen guide appears on a non-first tab. Tab changes refresh the search icon and send
 * tracking events. The menu must be parsed before initPages runs, because the title, index and
 * argument getters all read it.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.SharedPrefs;
import com.dorvania.android.phone.app.ReloadListener;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.parser.HomeMenuParser;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.CacheTimer;
import com.dorvania.android.phone.util.CollectionUtil;
import com.dorvania.android.phone.util.CacheUtils;
import com.dorvania.android.phone.model.HomeMenu;
import com.dorvania.android.phone.ui.MainActivity;
import com.dorvania.android.phone.ui.adapter.ClassifyGridAdapter;
import com.dorvania.android.phone.ui.fragment.BaseSimilarPageFragment;
import com.dorvania.android.phone.ui.fragment.classes.GridFragment;
import com.dorvania.android.phone.ui.fragment.classes.ListFragment_New;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeFragment extends BaseSimilarPageFragment implements
		ReloadListener {

	/**
	 * Null until a menu is parsed; getTitles, getPageIndexes, getPageArguments, getPageItemObject
	 * and openCategory all dereference it.
	 */
	HomeMenu menu;

	ClassifyGridAdapter classifyAdapter;
	private GridView classifyGrid;

	/**
	 * Created on the first showClassifyMenu call and reused after that.
	 */
	PopupWindow classifyWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view survives re-creation. The cached rootView is removed from container before it
		// is returned, so it is never added twice, and the menu is loaded only on first inflation.
		if (rootView != null) {
			if (container != null) {
				container.removeView(rootView);
			}
		} else {
			rootView = (ViewGroup) inflater.inflate(getLayoutId(), container,
					false);
			loadHomeMenu();
		}
		return rootView;
	}

	@Override
	protected ArrayList<String> getTitles() {
		return menu.getTopTitles();
	}

	@Override
	protected ArrayList<Integer> getPageIndexes() {
		return menu.getTopIndexs();
	}

	@Override
	protected Class getClasses() {
		// Each top category shows its goods grid, as openCategory does for the others.
		return GridFragment.class;
	}

	@Override
	protected ArrayList<Bundle> getPageArguments() {
		return menu.getExtraInfos();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initToolbar() {

	}

	@Override
	protected boolean shouldLoadPages() {
		// The base class does not build pages here; initPages runs from loadMenuFromCache once a
		// menu has been parsed.
		return false;
	}

	private void loadHomeMenu() {
		// The window is 4 * 60 * 60 * 1000 = 14,400,000 ms, four hours, and the L suffix keeps the
		// multiplication in long.
		if (CacheTimer.isExpired("key_add_home_menu_time", 4 * 60 * 60
				* 1000L)) {
			ApiClient.requestHomeMenu(this, new HomeMenuCallback(this));
		} else {
			loadMenuFromCache();
		}
	}

	/**
	 * 从缓存加载
	 */
	final void loadMenuFromCache ( ) {
		String response = CacheUtils.getString("file_home_menu",
				"key_home_menu");
		// A parse failure is only logged, which leaves menu unset and no pages built. With no
		// cached text, the fragment registers as a reload listener on the application unless a
		// request is already running, so onRetry can load the menu later.
		if (!TextUtils.isEmpty(response)) {
			try {
				menu = (HomeMenu) new HomeMenuParser().parse(new JSONObject(
						response));
				initPages();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (!CacheTimer.isRequesting()) {
				((DorvaNia) activity.getApplication()).addReloadListener(this);
			}
		}
	}

	@Override
	protected void onPagesReady() {
		// Tab clicks are routed through TabClickListener once the indicator exists.
		mIndicator.setTabViewClickListner(new TabClickListener(this));
	}

	@Override
	protected int getPageIconResId(int position) {
		// Tab 0 gets no icon (0), and every other tab shows the menu drawable.
		return (position == 0 ? 0 : R.drawable.ui_home_menu_drawable);
	}

	/**
	 * The first call builds the popup with a transparent background, so that outside touches can
	 * dismiss it. Later calls only dismiss a popup that is showing. Nothing here shows the popup,
	 * and the given listener replaces any earlier one on the grid.
	 */
	public void showClassifyMenu(AdapterView.OnItemClickListener listener) {
		if (classifyWindow == null) {
			classifyWindow = new PopupWindow(activity);
			classifyWindow.setBackgroundDrawable(new ColorDrawable(
					Color.TRANSPARENT));
			classifyWindow.setOutsideTouchable(true);
			classifyWindow.setFocusable(true);
			classifyWindow.setAnimationStyle(R.style.Anim_Home_Classify);
			classifyWindow.setOnDismissListener(new ClassifyDismissListener(
					this));

			View root = View.inflate(activity, R.layout.ui_window_classify,
					null);
			classifyWindow.setContentView(root);

			classifyGrid = (GridView) root
					.findViewById(R.id.gv_window_classify);

			classifyAdapter = new ClassifyGridAdapter(activity, classifyGrid);
			classifyGrid.setAdapter(classifyAdapter);
		} else {
			if (classifyWindow.isShowing()) {
				classifyWindow.dismiss();
			}
		}
		classifyWindow.setWidth(LayoutParams.MATCH_PARENT);
		classifyWindow.setHeight(LayoutParams.WRAP_CONTENT);
		classifyGrid.setOnItemClickListener(listener);

	}

	/**
	 * 打开商品列表
	 * 
	 * @param catId
	 *            商品的类别ID
	 */
	public void openCategory(String catId) {
		MainActivity mainActivity = (MainActivity) activity;
		Bundle bundle;
		PageInfo pageInfo;
		// A top-level key turns the current page into a ListFragment_New and hides the search
		// icon; any other id makes it a GridFragment with grid show type 1 and shows the icon. For
		// example, a top key "12" logs class_12, while a sub-id "12" under tab id 3 logs
		// class_3_12. Integer.valueOf throws NumberFormatException on a non-numeric catId.
		if (CollectionUtil.contains(menu.getTopKeys(), catId)) {
			TrackManager.getInstance().onEvent(activity,
					"class_" + catId);
			bundle = new Bundle();
			bundle.putString("extra_string_cat_id", catId);
			pageInfo = pages.get(currentPosition);
			pageInfo.fragmentClass = ListFragment_New.class;
			pageInfo.pageIndex = Integer.valueOf(catId);
			pageInfo.arguments = bundle;
			mainActivity.updateSearchIcon(false);
		} else {
			TrackManager.getInstance().onEvent(activity,
					"class_" + getCurrentTabId() + "_" + catId);
			bundle = new Bundle();
			bundle.putString("extra_string_cat_id", catId);
			bundle.putInt("extra_grid_show_type", 1);
			pageInfo = pages.get(currentPosition);
			pageInfo.fragmentClass = GridFragment.class;
			pageInfo.pageIndex = Integer.valueOf(catId);
			pageInfo.arguments = bundle;
			mainActivity.updateSearchIcon(true);

		}
		pagerAdapter.notifyDataSetChanged();

	}

	public void dismissClassifyWindow() {
		if (classifyWindow != null && classifyWindow.isShowing()) {
			classifyWindow.dismiss();
		}
	}

	@Override
	protected int getPageItemId(int position) {
		// Reads the index stored in pages, which openCategory may have replaced, so the id follows
		// the swapped category.
		return pages.get(position).pageIndex;
	}

	@Override
	protected Object getPageItemObject(int position) {
		// Unlike getPageItemId, this reads the menu's original indexes, and it returns null when
		// that list is null or empty.
		ArrayList<Integer> itemIds = menu.getTopIndexs();
		if (itemIds != null && itemIds.size() != 0) {
			return itemIds.get(position);
		}
		return null;
	}

	/**
	 * 显示或隐藏商品列表的筛选view
	 */
	public boolean toggleGridFragment(boolean filterShown) {
		// Does nothing and returns false unless the current page is a GridFragment that has
		// category data. Otherwise it flips the filter view and passes !filterShown, the new shown
		// state, to mIndicator.a.
		boolean toggled;
		Fragment fragment = getPageFragment(currentPosition);
		if ((fragment instanceof GridFragment)
				&& !((GridFragment) fragment).hasNoClazzData()) {
			if (filterShown) {
				((GridFragment) fragment).hideFilterFragment();
				mIndicator
						.a(!filterShown);
			} else {
				((GridFragment) fragment).showFilterFragment();
				mIndicator.a(!filterShown);
			}
			toggled = true;
		} else {
			toggled = false;
		}

		return toggled;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the guide and the search icon for the current tab without sending a tracking
		// event.
		showTab(currentPosition, false);
	}

	private void showTab(int position, boolean trackPage) {
		// the guide is shown once, on the first visit of a category tab
		if (position != 0
				&& !SharedPrefs.getInstance().getBoolean(
						"key_homoe_guid_show", false)) {
			// The guide fills the screen using the stored screen size and is anchored to the decor
			// view at 0,0. Its touch and dismiss handling belong to GuideTouchListener and
			// GuideDismissListener.
			ImageView guid = new ImageView(activity);
			guid.setScaleType(ImageView.ScaleType.FIT_XY);
			guid.setImageResource(R.drawable.bg_hoome_guid);
			PopupWindow popup = new PopupWindow(activity);
			popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popup.setOutsideTouchable(true);
			popup.setFocusable(true);
			popup.setAnimationStyle(R.style.Anim_Guid);
			popup.setOnDismissListener(new GuideDismissListener(this));
			guid.setOnTouchListener(new GuideTouchListener(this, popup));
			popup.setHeight(DorvaNia.screenHeight);
			popup.setWidth(DorvaNia.screenWidth);
			popup.setContentView(guid);
			popup.showAtLocation(activity.getWindow().getDecorView(),
					Gravity.NO_GRAVITY, 0, 0);
		}
		MainActivity mainActivity = (MainActivity) activity;
		Fragment fragment = getPageFragment(position);
		// A page that is neither kind leaves the search icon as it was.
		if (fragment instanceof GridFragment) {
			mainActivity.updateSearchIcon(true);
		} else if (fragment instanceof ListFragment_New) {
			mainActivity.updateSearchIcon(false);
		}
		if (trackPage) {
			trackCurrentTab();
		}
	}

	@Override
	protected void onPageSelected(int position) {
		showTab(position, true);
	}

	/**
	 * Reads the Integer tag of the current tab view inside the indicator's first child. It returns
	 * 0 when there is no indicator or the child is not a TabView, and a tag that is not an Integer
	 * throws ClassCastException.
	 */
	private int getCurrentTabId() {
		int tabId = 0;
		if (mIndicator != null) {
			View tabView = ((ViewGroup) mIndicator.getChildAt(0))
					.getChildAt(currentPosition);
			if (tabView instanceof TabPageIndicator.TabView) {
				tabId = (Integer) (((TabPageIndicator.TabView) tabView)
						.getTag());
			}
		}
		return tabId;
	}

	public String getCurrentCategory() {
		// Stays empty when the current page is neither a list nor a grid fragment.
		String catId = "";
		Fragment fragment = getPageFragment(currentPosition);
		if (fragment instanceof ListFragment_New) {
			catId = ((ListFragment_New) fragment).getCatId();
		} else if (fragment instanceof GridFragment) {
			catId = ((GridFragment) fragment).getCatId();
		}
		return catId;
	}

	@Override
	public void onRetry() {
		loadHomeMenu();

	}

	public void trackCurrentTab() {
		// Tab 0 logs "home". Otherwise a grid logs class_<tabId>_<catId> and a list logs
		// class_<catId>, the same ids that openCategory sends.
		if (currentPosition == 0) {
			TrackManager
					.getInstance()
					.onEvent(activity, "home");
		} else {
			Fragment fragment = getPageFragment(currentPosition);
			if (fragment instanceof GridFragment) {
				TrackManager
						.getInstance()
						.onEvent(
								activity,
								"class_"
										+ getCurrentTabId()
										+ "_"
										+ getCurrentCategory());
			} else if (fragment instanceof ListFragment_New) {
				TrackManager.getInstance().onEvent(activity,
						"class_" + getCurrentCategory());
			}
		}
	}
}
