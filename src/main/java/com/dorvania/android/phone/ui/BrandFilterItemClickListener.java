/*
 * Records the tapped middle-list item of BrandFilterActivity as middleSelected and hands it to
 * fromAdapter.selectItem. The item comes from the view's R.id.id_middle_item tag, which must hold
 * a Parcelable or the cast throws.
 */
package com.dorvania.android.phone.ui;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.dorvania.android.phone.R;

class BrandFilterItemClickListener implements AdapterView.OnItemClickListener {
    final BrandFilterActivity activity;

    BrandFilterItemClickListener(BrandFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.middleSelected = (Parcelable) view.getTag(R.id.id_middle_item);
        activity.fromAdapter.selectItem(activity.middleSelected);
    }
}
