/*
 * Opens the brand grid for the tapped brand row.
 */
package com.dorvania.android.phone.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dorvania.android.phone.model.AllBrandList;
import com.dorvania.android.phone.util.IntentLauncher;

/**
 * 品牌列表项点击事件监听
 */
class FilterBrandItemClickListener implements AdapterView.OnItemClickListener {
    final FilterBrandListActivity activity;

    FilterBrandItemClickListener(FilterBrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter directly. The item's name and tag_id go to the
        // brand grid, with null as the last argument.
        AllBrandList item = (AllBrandList) activity.brandAdapter.getItem(position);
        IntentLauncher.startBrandGrid(activity, item.name, item.tag_id, null);
    }
}
