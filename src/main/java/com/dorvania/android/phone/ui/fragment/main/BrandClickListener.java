/*
 * Forwards each item click from the brand list adapter to BrandFragment.openBrand with the clicked
 * position, so the fragment decides what opening a brand does.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.view.View;

import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;

class BrandClickListener implements HeaderFooterAdapter.OnItemClickListener {
    final BrandFragment fragment;

    BrandClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.openBrand(position);
    }
}
