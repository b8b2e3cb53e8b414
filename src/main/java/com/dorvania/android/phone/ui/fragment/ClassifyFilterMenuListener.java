/*
 * Maps the sort popup's choice to the string pair that the classify grid's onSortChanged takes: 0
 * gives ("1","0"), 1 gives ("2","1") and 2 gives ("2","0"). Any other value leaves the sort
 * unchanged, and the popup is dismissed in every case.
 */
package com.dorvania.android.phone.ui.fragment;

import com.dorvania.android.phone.view.PriceSortPopupWindow;

class ClassifyFilterMenuListener implements PriceSortPopupWindow.SortListener {

	final ClassIfyResultFragment fragment;
	
	ClassifyFilterMenuListener(ClassIfyResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSortChanged(int sortType) {
		switch (sortType) {
		case 0:
			fragment.gridFragment.onSortChanged("1", "0");
			break;
		case 1:
			fragment.gridFragment.onSortChanged("2", "1");
			break;
		case 2:
			fragment.gridFragment.onSortChanged("2", "0");
			break;
		default:
			break;
		}
		fragment.sortPopup.dismiss();
	}

}
