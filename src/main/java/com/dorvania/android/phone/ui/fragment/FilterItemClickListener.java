/*
 * Selecting a row reads the Parcelable stored in the row view's R.id.id_top_item tag, keeps it as
 * topSelected and has countryAdapter mark it selected. A tag of any other type would fail the
 * cast.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.dorvania.android.phone.R;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

	final FilterFragment fragment;
	
	FilterItemClickListener(FilterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.topSelected = (Parcelable) view.getTag(R.id.id_top_item);
		fragment.countryAdapter.selectItem(fragment.topSelected);
	}

}
