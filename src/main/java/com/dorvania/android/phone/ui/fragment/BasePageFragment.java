/*
 * Builds a swipeable page container from four parallel arrays that the subclass supplies. onCreate
 * turns them into PageInfo entries. initViews then connects a ViewPager, this adapter and a
 * TabPageIndicator. For each page, the adapter creates a child fragment whose arguments hold the
 * title, the int value and the subclass's own bundle.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.TabPageIndicator;

import java.util.ArrayList;

public abstract class BasePageFragment extends BaseFragment {

    /**
     * The argument keys under which each child fragment receives its title and its int value.
     */
    public static String TAG_KEY = "fragment_tag";
    public static String INDEX_KEY = "fragment_index";

    protected ViewPager viewPager;

    protected TabPageIndicator tabIndicator;
    public PageAdapter pagerAdapter;


    protected int currentPage = 0;

    private ArrayList<PageInfo> pageInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        pageInfos = new ArrayList<>();
        String[] titles = getTitles();
        int[] iconIds = getIndexes();
        Class[] fragments = getClasses();
        Bundle[] arguments = getFragmentArguments();
        // The titles array sets the page count, so the other three arrays must be at least as long
        // or an ArrayIndexOutOfBoundsException is thrown; entries in the arguments array may be
        // null.
        int len = titles.length;
        for (int i = 0; i < len; i++) {
            PageInfo pageInfo = new PageInfo(titles[i], iconIds[i], fragments[i], arguments[i]);
            pageInfos.add(pageInfo);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_page;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.base_page_container);


        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.tabpageindicator);
        // The page-change listener is set on the indicator and is given this fragment.
        tabIndicator.setOnPageChangeListener(new BasePageChangeListener(this));

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new PageAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive; on page 2 of 5, pages 0 to
        // 4 all stay created.
        viewPager.setOffscreenPageLimit(2);

        // The adapter is set on the pager first, so the indicator can read titles from it.
        tabIndicator.setViewPager(viewPager);

        if (isTabsEnabled()) {
        }
    }


    /**
     * An empty hook that subclasses may override.
     */
    protected void onPageSelected(int position) {

    }

    protected class PageAdapter extends FragmentPagerAdapter implements com.viewpagerindicator.IconPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PageInfo item = pageInfos.get(position);
            return item.title;
        }

        @Override
        public Fragment getItem(int position) {
            PageInfo pageInfo = pageInfos.get(position);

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
            return BasePageFragment.this.getPageTitle(position);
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

    abstract protected Class[] getClasses();

    abstract protected Bundle[] getFragmentArguments();

    abstract protected String[] getTitles();

    abstract protected int[] getIndexes();

    protected class PageInfo {
        public String title;
        public int iconRes;
        public Class fragmentClass;
        public Bundle arguments;

        public PageInfo(String title, int iconRes, Class fragmentClass, Bundle arguments) {
            this.title = title;
            this.iconRes = iconRes;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }
    }
}
