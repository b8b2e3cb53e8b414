package com.dorvania.android.phone.ui.fragment.main;

import android.os.Bundle;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.ui.fragment.BasePageFragment;
import com.dorvania.android.phone.ui.fragment.classes.ListFragment_New;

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
		return new Class[] { ListFragment_New.class, ListFragment_New.class };
	}

	@Override
	protected Bundle[] getFragmentArguments() {
		 Bundle bundle1 = new Bundle();
		 bundle1.putString("extra_string_cat_id", "7");
		 bundle1.putInt("extra_list_show_type", 7);

		 Bundle bundle2 = new Bundle();
		 bundle2.putString("extra_string_cat_id", "8");
		 bundle2.putInt("extra_list_show_type", 8);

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

	public void trackSelectedPage() {
		if (currentPage == 0) {
			TrackManager.getInstance().onEvent(activity, "project");
		} else {
			TrackManager.getInstance().onEvent(activity, "limit");
		}
	}

}
