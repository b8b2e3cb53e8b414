/*
 * Keeps ChoiceFragment's banner dots in step with the banner pager; only page selection is
 * handled.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.support.v4.view.ViewPager;
import android.view.View;

class ChoicePageChangeListener implements ViewPager.OnPageChangeListener {
    final ChoiceFragment fragment;

    ChoicePageChangeListener(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Each newly selected page moves the selected dot so it follows the banner.
     */
    @Override
    public void onPageSelected(int position) {
        // Pager positions map to banners by modulo, so position 10 with 4 banners selects dot 2.
        // Every dot is cleared and only that one is set.
        int realIndex = position % fragment.bannerAdapter.getBanners().size();
        for (int i = 0; i < fragment.bannerPointContainer.getChildCount(); i++) {
            View child = fragment.bannerPointContainer.getChildAt(i);
            child.setSelected(false);
            if (i == realIndex) {
                child.setSelected(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
