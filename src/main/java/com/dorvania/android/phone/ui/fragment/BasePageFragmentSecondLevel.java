/*
 * Builds a second-level pager screen: a toolbar set as the action bar, a ViewPager and a
 * TabLayout. onCreate builds page entries from four parallel arrays that the subclass supplies.
 * initViews attaches the adapter and then connects the tabs in one of two ways. If getTabItems
 * returns tabs, they are added and synced with the pager in both directions through TabLayout's
 * listeners. Otherwise the tabs are built from the adapter titles. Each page gets a child fragment
 * whose arguments hold its title, its int value and the subclass's bundle.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.dorvania.android.phone.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageFragmentSecondLevel extends BaseFragment {

    /**
     * The argument keys under which each child fragment receives its title and its int value.
     */
    public static String TAG_KEY = "fragment_tag";
    public static String INDEX_KEY = "fragment_index";

    protected ViewPager viewPager;

    protected TabLayout tabLayout;
    protected AppBarLayout appBarLayout;

    public SecondLevelPageAdapter pagerAdapter;

    protected Toolbar toolbar;

    protected int currentPage = 0;

    private ArrayList<SecondLevelPageInfo> pageInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        pageInfos = new ArrayList<>();
        String[] titles = getPageNames();
        int[] iconIds = getPageIcons();
        Class[] fragments = getPageClasses();
        Bundle[] arguments = getPageArguments();
        // The titles array sets the page count, so the other three arrays must be at least as long
        // or an ArrayIndexOutOfBoundsException is thrown; entries in the arguments array may be
        // null.
        int len = titles.length;
        for (int i = 0; i < len; i++) {
            SecondLevelPageInfo pageInfo = new SecondLevelPageInfo(titles[i], iconIds[i], fragments[i], arguments[i]);
            pageInfos.add(pageInfo);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_list_viewpager_secondlevel;
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The title is cleared so the toolbar shows no text of its own when the activity adopts it
        // as its action bar.
        toolbar.setTitle("");
        activity.setSupportActionBar(toolbar);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new SecondLevelPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);


        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // The tab-selected listener is given this fragment.
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));

        // getTabItems can be called up to three times here, so it should return the same list each
        // time; the tabs that get added come from the loop's call.
        if (null != getTabItems() && getTabItems().size() > 0) {
            for (TabLayout.Tab item : getTabItems()) {
                tabLayout.addTab(item);
            }
            // The pager moves the selected tab and the selected tab moves the pager, which keeps
            // the two in step when the tabs are supplied by hand.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        } else {
            // Without supplied tabs, the tab titles come from the adapter's getPageTitle, which
            // means the names from getPageNames.
            tabLayout.setTabsFromPagerAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }

        if (isTabsEnabled()) {
        }
    }


    /**
     * An empty hook that subclasses may override.
     */
    protected void onPageSelected(int position) {

    }

    protected class SecondLevelPageAdapter extends FragmentPagerAdapter implements com.viewpagerindicator.IconPagerAdapter {

        public SecondLevelPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            SecondLevelPageInfo item = pageInfos.get(position);
            return item.title;
        }

        @Override
        public Fragment getItem(int position) {
            SecondLevelPageInfo pageInfo = pageInfos.get(position);

            Bundle args = new Bundle();
            args.putString(TAG_KEY, pageInfo.title);
            args.putInt(INDEX_KEY, pageInfo.iconRes);

            if (pageInfo.arguments != null) {
                // The subclass bundle is copied last, so any of its keys that match TAG_KEY or
                // INDEX_KEY overwrite those values.
                args.putAll(pageInfo.arguments);
            }
            // The class is created by name and receives args, so each page class needs a public
            // no-argument constructor.
            return Fragment.instantiate(activity, pageInfo.fragmentClass.getName(), args);
        }

        @Override
        public int getIconResId(int position) {
            // No page has an icon, because this always returns 0.
            return 0;
        }

        @Override
        public int getCount() {
            return pageInfos.size();
        }

        @Override
        public Object f(int position) {
            return null;
        }

        @Override
        public String g(int position) {
            // Returns the outer getPageTitle, which gives null unless a subclass overrides it.
            return BasePageFragmentSecondLevel.this.getPageTitle(position);
        }

        @Override
        public boolean d() {
            return isTabsEnabled();
        }
    }


    public String getPageTitle(int position) {
        return null;
    }

    public boolean isTabsEnabled() {
        return false;
    }

    abstract protected Class[] getPageClasses();

    abstract protected Bundle[] getPageArguments();

    abstract protected List<TabLayout.Tab> getTabItems();

    abstract protected String[] getPageNames();

    abstract protected int[] getPageIcons();

    protected class SecondLevelPageInfo {
        public String title;
        public int iconRes;
        public Class fragmentClass;
        public Bundle arguments;

        public SecondLevelPageInfo(String title, int iconRes, Class fragmentClass, Bundle arguments) {
            this.title = title;
            this.iconRes = iconRes;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }
    }
}
