/*
 * Opens the brand grid for a tapped brand and records a tracking event for it.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.model.Brand;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.util.IntentLauncher;

class BrandMoreItemClickListener implements
		HeaderFooterAdapter.OnItemClickListener {
	
	final BrandMoreActivity activity;
	
	BrandMoreItemClickListener(BrandMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, int position) {
		// The position goes straight to the adapter, so it must be an index into its items.
		Brand brand = (Brand) activity.adapter.getItem(position);
		IntentLauncher.startBrandGrid(activity, brand.name, brand.tag_id, null);
		// The tracking label uses a one-based index, so the first item (position 0) is logged as
		// "brand-1-1".
		TrackManager.getInstance().trackPageWithCategory(activity,
				"brand_" + brand.name, "brand-1-" + (position + 1));
	}
}
