/*
 * Keeps the banner indicator dots in step with the banner ViewPager; only page selection is
 * handled.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ListFragment_New fragment;

    PageChangeListener(ListFragment_New fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager position is reduced modulo the banner count to map it back to a banner. For
        // example, position 7 with 3 banners selects dot 1.
        int realPosition = position % fragment.bannerPagerAdapter.getBanners().size();
        // Every dot is deselected and then the matching one is reselected, so exactly one is
        // marked when realPosition is below the child count.
        for (int i = 0; i < fragment.bannerPointContainer.getChildCount(); i++) {
            View view = fragment.bannerPointContainer.getChildAt(i);
            view.setSelected(false);
            if (i == realPosition) {
                view.setSelected(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
