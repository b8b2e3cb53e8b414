/*
 * Keeps the search result screen's single selected category in step with a checkbox row. Checking
 * a row stores its category, and unchecking a row clears the selection.
 */
package com.dorvania.android.phone.ui;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.dorvania.android.phone.model.Category;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;

class CategoryCheckListener implements HeaderFooterAdapter.OnItemClickListener{

    final SearchResultActivityV4 activity;

    CategoryCheckListener(SearchResultActivityV4 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Category category = (Category) activity.categoryAdapter.getItem(position);
        final AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
        if (checkBox.isChecked()) {
            activity.selectedCategory = category;
        } else {
            // Unchecking any row clears the selection, even when a different category is the one
            // currently stored.
            activity.selectedCategory = null;
        }
    }
}
