/*
 * Tells the grid layout how many columns each adapter position takes.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.support.v7.widget.GridLayoutManager;

import com.dorvania.android.phone.util.LogUtils;

class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GridFragment_new fragment;

    HeaderSpanSizeLookup(GridFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Header and footer positions take the full span count, so they stretch across the row,
        // and every other item takes one column. With a span count of 2, a header spans 2 and a
        // goods item spans 1.
        if ((fragment.adapter.hasHeader() && fragment.adapter.isHeaderPosition(position))
                || (fragment.adapter.hasFooter() && fragment.adapter.isFooterPosition(position))) {
            LogUtils.debug(" hf getSpanCount =" + fragment.layoutManager.getSpanCount());
            return fragment.layoutManager.getSpanCount();
        }
        LogUtils.debug("getSpanCount = 1");
        return 1;
    }
}
