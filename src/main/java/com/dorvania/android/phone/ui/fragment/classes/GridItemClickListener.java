/*
 * Forwards item clicks from the header/footer adapter to the fragment's openGoodsDetail, passing
 * the clicked view and position unchanged.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.view.View;

import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;

class GridItemClickListener implements HeaderFooterAdapter.OnItemClickListener {
    final GridFragment_new fragment;

    GridItemClickListener(GridFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.openGoodsDetail(view, position);
    }
}
