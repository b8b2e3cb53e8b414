// Stands in for ViewPagerIndicator's TabPageIndicator as the app modified it: a scrolling row of
// tabs, one per page, bound to a ViewPager. A tab click goes to the app's tab click listener, then
// selects the page; each tab keeps its adapter's tag object.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
    private final IcsLinearLayout tabLayout;
    ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    View.OnClickListener tabViewClickListener;
    private int selectedIndex;

    private final View.OnClickListener tabClickListener = new TabClickListener(this);

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Theme attribute 0 gives this row no styled divider; the library passes its own tab
        // indicator style attribute here.
        tabLayout = new IcsLinearLayout(context, 0);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Called, with the tapped TabView, before the tap selects its page. */
    public void setTabViewClickListner(View.OnClickListener listener) {
        tabViewClickListener = listener;
    }

    /** Marks the selected tab as activated or not. */
    public void a(boolean activated) {
        View tab = tabLayout.getChildAt(selectedIndex);
        if (tab != null) {
            tab.setActivated(activated);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TabView tab = new TabView(getContext(), i);
            tab.setText(title == null ? "" : title);
            tab.setOnClickListener(tabClickListener);
            if (iconAdapter != null) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconAdapter.getIconResId(i), 0);
                tab.setTag(iconAdapter.f(i));
            }
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }
        setCurrentItem(Math.max(selectedIndex, 0));
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            if (i == item) {
                // Scrolls at once, whereas the library posts the same centring scroll as a
                // runnable.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Styled in code with centred text and 12 dp side padding, whereas the library's tab takes its
     * look from its theme style attribute and has its width capped from the indicator's measured
     * width.
     */
    public class TabView extends TextView {
        private final int index;

        public TabView(Context context, int index) {
            super(context);
            this.index = index;
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(padding, 0, padding, 0);
        }

        public int getIndex() {
            return index;
        }
    }
}
