package com.dorvania.android.phone.ui.fragment;

import android.support.v7.widget.GridLayoutManager;

class FindTagSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	final FindTagFragment fragment;
	
	FindTagSpanSizeLookup(FindTagFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getSpanSize(int position) {
        // Header and footer rows take the size from layoutManager.getSpanCount(), and tags take one span
        // each.
        return (fragment.tagAdapter.hasHeader() && fragment.tagAdapter.isHeaderPosition(position))
                || (fragment.tagAdapter.hasFooter() && fragment.tagAdapter.isFooterPosition(position)) ?
                fragment.layoutManager.getSpanCount() : 1;
	}

}
