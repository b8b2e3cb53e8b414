/*
 * Forwards view-pager page selections to a BaseSimilarPageFragment. It stores the selected index
 * in currentPosition before calling the fragment's onPageSelected. Scroll progress and
 * scroll-state changes are ignored.
 */
package com.dorvania.android.phone.ui.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final BaseSimilarPageFragment fragment;

	PageChangeListener(BaseSimilarPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// currentPosition is set first so that onPageSelected and its overrides already see the
		// new index.
		fragment.currentPosition = position;
		fragment.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
