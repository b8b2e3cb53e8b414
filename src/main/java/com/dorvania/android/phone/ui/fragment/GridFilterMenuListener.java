/*
 * Uses the same sort-code mapping as the classify screen, but on the search result's grid page,
 * fetched as page fragment 0 and cast to GridFragment_new: 0 gives ("1","0"), 1 gives ("2","1")
 * and 2 gives ("2","0"). Other values skip the sort, and filterPopup is dismissed each time.
 */
package com.dorvania.android.phone.ui.fragment;

import com.dorvania.android.phone.ui.fragment.classes.GridFragment_new;
import com.dorvania.android.phone.view.PriceSortPopupWindow;

class GridFilterMenuListener implements PriceSortPopupWindow.SortListener {

	final SearchResultFragment fragment;
	
	GridFilterMenuListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSortChanged(int sortType) {
		switch (sortType) {
		case 0:
			((GridFragment_new) fragment.getPageFragment(0)).onSortChanged("1", "0");
			break;
		case 1:
			((GridFragment_new) fragment.getPageFragment(0)).onSortChanged("2", "1");
			break;
		case 2:
			((GridFragment_new) fragment.getPageFragment(0)).onSortChanged("2", "0");
			break;
		default:
			break;
		}
		fragment.filterPopup.dismiss();
	}

}
