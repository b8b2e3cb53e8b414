/*
 * Keeps the search result screen's single selected brand in step with a checkbox row. Checking a
 * row stores its brand, and unchecking a row clears the selection.
 */
package com.dorvania.android.phone.ui;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.dorvania.android.phone.model.Brand;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;

class BrandCheckListener implements HeaderFooterAdapter.OnItemClickListener {
    final SearchResultActivityV4 activity;

    BrandCheckListener(SearchResultActivityV4 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Brand brand = (Brand) activity.brandAdapter.getItem(position);
        final AppCompatCheckBox mCheckBox = (AppCompatCheckBox) view;
        if (mCheckBox.isChecked()) {
            activity.selectedBrand = brand;
        } else {
            // Unchecking any row clears the selection, even when a different brand is the one
            // currently stored.
            activity.selectedBrand = null;
        }
    }
}
