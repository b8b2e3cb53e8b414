package com.dorvania.android.phone.ui.fragment.main;

import android.support.v4.view.ViewPager;

class ChoicePageChangeListener implements ViewPager.OnPageChangeListener {
    final ChoiceFragment fragment;

    ChoicePageChangeListener(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Each newly selected page redraws the dots so the selected dot follows the banner.
     */
    @Override
    public void onPageSelected(int position) {
        fragment.updateBannerPoints();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
