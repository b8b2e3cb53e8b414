/*
 * Passes each list item click position to ChoiceFragment.onFeatureClick, which picks the
 * destination from the item's type.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.view.View;

import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;

class ChoiceItemClickListener implements HeaderFooterAdapter.OnItemClickListener {
    final ChoiceFragment fragment;

    ChoiceItemClickListener(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int pos) {
        fragment.onFeatureClick(pos);
    }
}
