/*
 * Marks the gallery's page indicator dots so that only the dot at the selected page index is
 * selected.
 */
package com.dorvania.android.phone.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class ImageGalleryPageListener implements ViewPager.OnPageChangeListener {
	final ImageGalleryActivity activity;
	
	ImageGalleryPageListener(ImageGalleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Every dot is cleared and only the one whose index equals position is set, so a position
		// beyond the child count leaves none selected.
		for (int i = 0; i < activity.pointContainer.getChildCount(); i++) {
			View v = activity.pointContainer.getChildAt(i);
			v.setSelected(false);
			if (i == position) {
				v.setSelected(true);
			}
		}
	}
}
