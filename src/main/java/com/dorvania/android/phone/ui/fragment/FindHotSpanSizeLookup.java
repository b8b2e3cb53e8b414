package com.dorvania.android.phone.ui.fragment;

import android.support.v7.widget.GridLayoutManager;

class FindHotSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	final FindHotGoodsFragment fragment;
	
	FindHotSpanSizeLookup(FindHotGoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getSpanSize(int position) {
        // Header and footer rows take the size from layoutManager.getSpanCount(), and every other item takes
        // one span.
        return (fragment.goodsAdapter.hasHeader() && fragment.goodsAdapter.isHeaderPosition(position))
                || (fragment.goodsAdapter.hasFooter() && fragment.goodsAdapter.isFooterPosition(position)) ?
                fragment.layoutManager.getSpanCount() : 1;
	}

}
