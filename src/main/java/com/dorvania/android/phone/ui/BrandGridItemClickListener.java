/*
 * Records the tapped brand row on BrandFilterActivity and has the adapter mark it as selected.
 */
package com.dorvania.android.phone.ui;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.dorvania.android.phone.R;

class BrandGridItemClickListener implements AdapterView.OnItemClickListener {

    final BrandFilterActivity activity;

    BrandGridItemClickListener(BrandFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row must carry a Parcelable tag under id_top_item; the same object is kept and
        // marked selected in the adapter.
        activity.topSelected = (Parcelable) view.getTag(R.id.id_top_item);
        // Runs after the field is set, so the adapter marks the same object the activity now
        // holds; a row without that tag stores null.
        activity.brandAdapter.selectItem(activity.topSelected);
    }
}
