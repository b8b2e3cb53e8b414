/*
 * Shows or hides the fragment's scroll-to-top button on each scroll event, picking the rule by the
 * fragment's showType. It reads showType, toTopButton and layoutManager from the GridFragment_new
 * it holds, so those must be set before the list starts scrolling.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

class FloatButtonScrollListener implements SwipeRefreshRecyclerView.OnRecyclerViewScrollListener {
    final GridFragment_new fragment;

    FloatButtonScrollListener(GridFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        switch (fragment.showType) {
            case 1:
            case 5:
                fragment.toTopButton.setVisibility(View.GONE);
                break;
            case 2:
                if (fragment.toTopButton.isShown()) {
                    fragment.toTopButton.setVisibility(View.GONE);
                }
                break;
            default:
                // In the other show types, the button appears once the first visible item is at
                // position 6 or later. For example, first item 5 hides it and first item 6 shows
                // it.
                if (fragment.layoutManager.findFirstVisibleItemPosition() >= 6) {
                    fragment.toTopButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.toTopButton.setVisibility(View.GONE);
                }
                break;
        }
    }
}
