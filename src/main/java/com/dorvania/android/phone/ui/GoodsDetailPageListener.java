/*
 * Keeps the gallery page counter on the goods detail screen in step with the pager; only page
 * selection matters, scroll events are ignored.
 */
package com.dorvania.android.phone.ui;

import android.support.v4.view.ViewPager;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.StringHelper;

class GoodsDetailPageListener implements ViewPager.OnPageChangeListener {
	final GoodsDetailActivity activity;
	
	GoodsDetailPageListener(GoodsDetailActivity activity) {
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
		// position is zero-based, so selecting the third of five pages formats 3 and 5.
		activity.pageCountText.setText(StringHelper.getFormattedString(R.string.bias_line, position + 1, 
				activity.detailPagerAdapter.getCount()));
	}
}
