/*
 * Forwards ViewPager selections to BasePageFragment_New and stores the index in currentPage before
 * onPageChanged runs, so overrides such as SearchResultFragment's see the new page; scroll
 * callbacks are ignored.
 */
package com.dorvania.android.phone.ui.fragment;

import android.support.v4.view.ViewPager;

class BasePageNewChangeListener implements ViewPager.OnPageChangeListener {
	final BasePageFragment_New fragment;

	BasePageNewChangeListener(BasePageFragment_New fragment) {
		this.fragment = fragment;
	}



	@Override
	public void onPageScrolled(int position, float arg1,
			int arg2) {
	}



	@Override
	public void onPageSelected(int position) {
		fragment.currentPage = position;
		fragment.onPageChanged(position);
	}



	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
