package com.dorvania.android.phone.ui.fragment;

import android.support.v4.view.ViewPager;

class BasePageChangeListener implements ViewPager.OnPageChangeListener {
	final BasePageFragment fragment;

	BasePageChangeListener(BasePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// currentPage is set first so that onPageSelected and its overrides already see the new
		// index.
		fragment.currentPage = position;
		fragment.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
