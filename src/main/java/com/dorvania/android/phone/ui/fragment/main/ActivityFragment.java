/*
 * Sets up a two-page pager whose titles come from a string-array resource and whose pages are both
 * grid fragments, differing only in the category id and list show type passed in their arguments.
 * Page selection, whether from a swipe or from trackSelectedPage, sends the "project" event for
 * page 0 and "limit" for any other page.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.os.Bundle;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.ui.fragment.BasePageFragment;
import com.dorvania.android.phone.ui.fragment.classes.GridFragment_new;

public class ActivityFragment extends BasePageFragment {

	@Override
	protected String[] getTitles() {
		return this.getResources().getStringArray(R.array.activity_sub_class);
	}

	@Override
	protected int[] getIndexes() {
		return new int[] { 0, 1 };
	}

	@Override
	protected Class[] getClasses() {
		// ListFragment's project (7) and limit (8) lists are out of the build: both pages show the
		// limited-sale grid of LimitActivity.
		return new Class[] { GridFragment_new.class, GridFragment_new.class };
	}

	@Override
	protected Bundle[] getFragmentArguments() {
		 // Array order must match getClasses and getIndexes: bundle1 feeds page 0 and bundle2 page
		 // 1, and both ask for grid show type 6.
		 Bundle bundle1 = new Bundle();
		 bundle1.putString("extra_string_cat_id", "7");
		 bundle1.putInt("extra_list_show_type", 7);
		 bundle1.putInt("extra_grid_show_type", 6);

		 Bundle bundle2 = new Bundle();
		 bundle2.putString("extra_string_cat_id", "8");
		 bundle2.putInt("extra_list_show_type", 8);
		 bundle2.putInt("extra_grid_show_type", 6);

		 return new Bundle[] { bundle1,bundle2 };
	}

	@Override
	protected void initToolbar() {

	}

	@Override
	protected void onPageSelected(int position) {
		if (position == 0) {
			TrackManager.getInstance().onEvent(activity, "project");
		} else {
			TrackManager.getInstance().onEvent(activity, "limit");
		}
	}

	/**
	 * Re-sends the event for currentPage by the same rule as onPageSelected, for callers that need
	 * it without a page change.
	 */
	public void trackSelectedPage() {
		if (currentPage == 0) {
			TrackManager.getInstance().onEvent(activity, "project");
		} else {
			TrackManager.getInstance().onEvent(activity, "limit");
		}
	}

}
