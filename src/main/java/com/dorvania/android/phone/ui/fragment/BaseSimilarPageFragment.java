/*
 * Builds a tabbed pager of child fragments. When shouldLoadPages returns true, onCreate calls
 * initPages, which turns the subclass's titles, indexes, single fragment class and argument
 * bundles into PageInfo records. initPages then binds a ViewPager and a TabPageIndicator from
 * rootView to a PageAdapter. The adapter reads the shared pages list to count the tabs, label them
 * and create each child fragment. Subclasses supply data through the four abstract getters and can
 * hook in through onPagesReady and the getPage* defaults.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dorvania.android.phone.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 基类Fragment-V4
 */
public abstract class BaseSimilarPageFragment extends BaseFragment
{
    public TabPageIndicator mIndicator;

    /**
     * Keys under which getItem stores each page's title and index in the child's arguments; they
     * are not final, so reassigning them changes the keys for every page.
     */
    public static String FRAGMENT_TAG_KEY = "fragment_tag";
    public static String FRAGMENT_INDEX_KEY = "fragment_index";

    protected ArrayList<PageInfo> pages;
    protected ViewPager viewPager;

    /**
     * Page shown first when initPages attaches the adapter; 0 unless set before that call.
     */
    public int currentPosition;
    public PageAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (shouldLoadPages())
        {
            initPages();
        }
    }

    /**
     * Returns false by default, so onCreate builds nothing; a subclass that keeps this default
     * must call the public initPages itself.
     */
    protected boolean shouldLoadPages()
    {
        return false;
    }

    /**
     * Reads rootView for both views, so rootView must already hold the inflated layout when this
     * runs.
     */
    public void initPages()
    {
        pages = new ArrayList<PageInfo>();

        // 获取标题头
        ArrayList<String> titles = getTitles();
        // 获取小标题索引
        ArrayList<Integer> indexs = getPageIndexes();
        // 获取对应的fragment
        Class fragmentClass = getClasses();
        // 获取传递信息集合
        ArrayList<Bundle> argumentsList = getPageArguments();

        // The page count comes from titles alone. getPageIndexes and getPageArguments must return at least
        // as many entries, or get(i) throws IndexOutOfBoundsException. Every page uses the same
        // fragment class.
        int size = titles.size();
        for (int i = 0; i < size; i++)
        {
            PageInfo page = new PageInfo(titles.get(i), indexs.get(i), fragmentClass, argumentsList.get(i));
            pages.add(page);
        }

        // 初始化viewpager
        viewPager = (ViewPager) rootView.findViewById(R.id.base_page_container);

        mIndicator = (com.viewpagerindicator.TabPageIndicator) rootView.findViewById(R.id.tabpageindicator);

        pagerAdapter = new PageAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        // Keeps up to two pages on each side of the current one alive instead of the pager's
        // default of one.
        viewPager.setOffscreenPageLimit(2);

        mIndicator.setViewPager(viewPager);

        // 页面管理
        mIndicator.setOnPageChangeListener(new com.dorvania.android.phone.ui.fragment.PageChangeListener(this));

        // Runs last, after the adapter, pager and indicator are all wired, so overrides can use
        // pagerAdapter, viewPager and mIndicator.
        onPagesReady();
    }

    protected void onPagesReady()
    {
    }

    @Override
    protected int getLayoutId()
    {
        // Its indicator is the library's TabPageIndicator, not the one of fragment_base_page.
        return R.layout.fragment_similar_page;
    }

    @Override
    protected void initViews()
    {
    }

    @Override
    protected void initToolbar()
    {
    }

    protected void onPageSelected(int position)
    {
    }

    protected int getPageIconResId(int position)
    {
        return 0;
    }

    /**
     * return the item id for the page at the given position
     * 
     * @param position
     * @return
     */
    protected int getPageItemId(int position)
    {
        return position;
    }

    protected Object getPageItemObject(int position)
    {
        return null;
    }

    public Fragment getPageFragment(int position)
    {
        // FragmentPagerAdapter.instantiateItem returns the fragment already held by the child
        // FragmentManager for that item id, or creates one through getItem; before initPages has
        // run this returns null.
        return (pagerAdapter != null) ? (Fragment) pagerAdapter.instantiateItem(viewPager, position) : null;
    }

    protected abstract ArrayList<String> getTitles();

    protected abstract ArrayList<Integer> getPageIndexes();

    protected abstract Class getClasses();

    protected abstract ArrayList<Bundle> getPageArguments();

    /**
     * Inner class, so it reads the enclosing fragment's pages list and hook methods directly.
     */
    public class PageAdapter extends FragmentPagerAdapter implements com.viewpagerindicator.IconPagerAdapter
    {
        public PageAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return pages.get(position).title;
        }

        @Override
        public Fragment getItem(int position)
        {
            Fragment result = null;
            if (pages != null)
            {
                PageInfo pageInfo = pages.get(position);

                // Title and index are put first and the page's own bundle second, so a bundle that
                // also holds "fragment_index" overrides pageIndex.
                Bundle args = new Bundle();
                args.putString(FRAGMENT_TAG_KEY, pageInfo.title);
                args.putInt(FRAGMENT_INDEX_KEY, pageInfo.pageIndex);

                if (pageInfo.arguments != null)
                {
                    args.putAll(pageInfo.arguments);
                }

                // Fragment.instantiate builds the class through its public no-argument constructor
                // and attaches args.
                result = Fragment.instantiate(activity, pageInfo.fragmentClass.getName(), args);
            }

            return result;
        }

        @Override
        public long getItemId(int position)
        {
            // FragmentPagerAdapter tags each fragment with this id; the default id equals the
            // position, so position 2 always maps back to the same fragment.
            return getPageItemId(position);
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Reports every item as changed, so notifyDataSetChanged makes the pager drop and
            // re-instantiate each attached page.
            return POSITION_NONE;
        }

        @Override
        public int getIconResId(int position)
        {
            return BaseSimilarPageFragment.this.getPageIconResId(position);
        }

        @Override
        public int getCount()
        {
            // Zero while pages is null, for example before initPages.
            return pages == null ? 0 : pages.size();
        }

        @Override
        public String g(int position)
        {
            return null;
        }

        @Override
        public boolean d()
        {
            return false;
        }

        @Override
        public Object f(int position)
        {
            return BaseSimilarPageFragment.this.getPageItemObject(position);
        }
    }

    /**
     * One tab's data, which getItem and getPageTitle read by position.
     */
    public class PageInfo
    {
        public String title;
        public int pageIndex;
        public Class fragmentClass;
        public Bundle arguments;

        public PageInfo(String title, int pageIndex, Class fragmentClass, Bundle arguments)
        {
            this.title = title;
            this.pageIndex = pageIndex;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }
    }

}
