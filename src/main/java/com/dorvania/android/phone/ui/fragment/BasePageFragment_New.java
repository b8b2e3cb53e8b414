/*
 * Base for a tabbed screen. Subclasses supply parallel arrays of tab titles, icon ids, fragment
 * classes and argument bundles, and onCreate zips them into TabInfo records. initViews makes the
 * toolbar the activity's support action bar and wires a ViewPager to a TabPagerAdapter over those
 * records. It then links the TabLayout to the pager, or installs the subclass's custom tabs, and
 * lifts the search FAB above any navigation bar. The adapter builds each page fragment lazily from
 * its TabInfo, so onCreate must run before the pager asks for pages, and a page-change listener, a
 * FAB click listener and a Handler each hold a reference to this fragment.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageFragment_New extends BaseFragment {

    private static final int TAB_MODE_FIXED = 1;
    private static final int TAB_MODE_SCROLL = 2;

    /**
     * Bundle keys under which TabPagerAdapter.getItem gives each page fragment its tab title and
     * the number stored in TabInfo.iconResId.
     */
    public static String KEY_TAG = "fragment_tag";
    public static String KEY_INDEX = "fragment_index";
    protected int currentPage = 0;
    protected Toolbar toolbar;
    protected TabLayout tabLayout;
    protected FloatingActionButton searchFab;
    protected ViewPager viewPager;
    protected CoordinatorLayout coordinatorLayout;
    public BasePageFragment_New.TabPagerAdapter pagerAdapter;
    /**
     * Filled once in onCreate and read by TabPagerAdapter for count, titles and fragments; its
     * order is the tab order.
     */
    private ArrayList<BasePageFragment_New.TabInfo> tabInfos;
    Handler handler = new BasePageNewFabHandler(this);
    protected View statusBarView;
    protected AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabInfos = new ArrayList<>();

        String[] titles = getTabTitles();
        int[] iconIds = getTabIconIds();
        Class[] fragments = getTabClasses();
        Bundle[] arguments = getTabArguments();
        // The title array fixes the tab count, so the icon, class and argument arrays must be at
        // least as long or the loop throws ArrayIndexOutOfBoundsException. An argument entry may
        // be null, since getItem checks for it.
        int len = titles.length;
        for (int i = 0; i < len; i++) {
            TabInfo tabInfo = new TabInfo(titles[i], iconIds[i], fragments[i], arguments[i]);
            tabInfos.add(tabInfo);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_list_viewpager;
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        if(toolbar == null){
            return;
        }
        // With a translucent status bar, the placeholder view is sized to the status bar height
        // and shown so the toolbar sits below it.
        if (ScreenUtil.isTranslucentStatusBar()) {
            statusBarView = findView(R.id.view_status_bar);
            statusBarView.getLayoutParams().height = ScreenUtil.getStatusBarHeight(activity);
            statusBarView.setVisibility(View.VISIBLE);
        }

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.main_content);
        activity.setSupportActionBar(toolbar);
        toolbar.setTitle("");
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        pagerAdapter = new BasePageFragment_New.TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Keeps two pages on each side of the current one alive, so with five tabs, sitting on
        // index 2 keeps all five created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new BasePageNewChangeListener(this));
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

        // setupWithViewPager fills the tabs from the adapter, so the custom branch clears them
        // right after and adds the subclass's tabs in list order; otherwise the tabs come from the
        // adapter titles.
        if (getCustomTabs() != null && getCustomTabs().size() > 0) {
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.removeAllTabs();
            for (TabLayout.Tab tab : getCustomTabs()) {
                tabLayout.addTab(tab);
            }
        } else {
            tabLayout.setTabsFromPagerAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.black));
        searchFab = (FloatingActionButton) rootView.findViewById(R.id.fab_search);

        // 为导航栏留出FAB底部边距
        if (ScreenUtil.hasNavigationBar(activity)) {
            // Example: a 16px bottom margin with a 48px navigation bar becomes 64px, which keeps
            // the FAB above the bar.
            int navigationBarHeight = ScreenUtil.getNavigationBarHeight(activity);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) searchFab
                    .getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin, layoutParams.rightMargin,
                    layoutParams.bottomMargin + navigationBarHeight);
            searchFab.setLayoutParams(layoutParams);
        }

        searchFab.setOnClickListener(new BasePageNewClickListener(this));
        if (isSearchEnabled()){
        }
    }

    /**
     * 设置FAB是否显示
     */
    protected void setFabVisible(boolean visible) {
        // searchFab and coordinatorLayout are set in initViews, so this must not run earlier.
        // Hiding detaches the FAB from the layout, and showing re-adds it only when it has no
        // parent, so repeated show calls never add it twice.
        searchFab.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            if (searchFab.getParent() == null) {
                coordinatorLayout.addView(searchFab);
            }
        } else {
            coordinatorLayout.removeView(searchFab);
        }
    }

    protected void onPageChanged(int position) {
    }

    public String getPageTitle(int position) {
        return null;
    }

    public boolean isSearchEnabled() {
        return false;
    }

    protected void setFabVisibility(int visibility){
        searchFab.setVisibility(visibility);
    }

    protected abstract int[] getTabIconIds();

    protected abstract Class[] getTabClasses();

    protected abstract Bundle[] getTabArguments();

    protected abstract String[] getTabTitles();

    /**
     * @Description 自定义Tab的配置
     */
    protected abstract List<TabLayout.Tab> getCustomTabs();

    /**
     * On a FragmentPagerAdapter, instantiateItem returns the fragment already attached for that
     * position, or creates one through getItem; the result is null before initViews has built the
     * adapter.
     */
    public Fragment getPageFragment(int position) {
        return pagerAdapter != null ? (Fragment) pagerAdapter.instantiateItem(viewPager, position) : null;
    }

    protected class TabInfo {
        public String title;
        public int iconResId;
        public Class fragmentClass;
        public Bundle arguments;

        public TabInfo(String title, int iconResId, Class fragmentClass, Bundle arguments) {
            this.title = title;
            this.iconResId = iconResId;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }
    }

    /**
     * Adapts tabInfos to the ViewPager and to IconPagerAdapter. Titles come from TabInfo, while
     * the g and d overrides return the outer fragment's getPageTitle and isSearchEnabled results.
     */
    protected class TabPagerAdapter extends FragmentPagerAdapter implements com.viewpagerindicator.IconPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabInfos.size();
        }

        @Override
        public Fragment getItem(int position) {
            BasePageFragment_New.TabInfo info = tabInfos.get(position);
            // A fresh Bundle is built on each call with the title and icon id first, then the
            // tab's own arguments copied over, so a tab argument under KEY_TAG or KEY_INDEX
            // replaces those values.
            Bundle data = new Bundle();
            data.putString(KEY_TAG, info.title);
            data.putInt(KEY_INDEX, info.iconResId);
            if (info.arguments != null) {
                data.putAll(info.arguments);
            }
            return Fragment.instantiate(activity, info.fragmentClass.getName(), data);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            BasePageFragment_New.TabInfo info = tabInfos.get(position);
            return info.title;
        }


        @Override
        public int getIconResId(int position) {
            return 0;
        }

        @Override
        public String g(int position) {
            return BasePageFragment_New.this.getPageTitle(position);
        }

        @Override
        public boolean d() {
            return BasePageFragment_New.this.isSearchEnabled();
        }

        @Override
        public Object f(int position) {
            return null;
        }
    }
}
