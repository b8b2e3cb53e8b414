/*
 * The toolbar navigation icon goes through the host activity's onBackPressed, so it behaves like
 * the system back key.
 */
package com.dorvania.android.phone.ui.fragment;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {

	final SearchResultFragment fragment;
	
	SearchBackClickListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.activity.onBackPressed();
	}

}
