/*
 * Shows or hides ListFragment_New's back-to-top button as the list scrolls. For showType 1 the
 * button is always hidden. Every other type shows it only once the first fully visible item is at
 * position 6 or later.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

class ScrollToTopListener implements SwipeRefreshRecyclerView.OnRecyclerViewScrollListener {

    final ListFragment_New fragment;

    ScrollToTopListener(ListFragment_New fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (fragment.showType) {
            case 1:
                if (fragment.toTopButton.isShown()) {
                    fragment.toTopButton.setVisibility(View.GONE);
                }
                break;

            default:
                int firstCompletelyItem = fragment.layoutManager.findFirstCompletelyVisibleItemPosition();
                LogUtils.debug("FirstCompletely=" + firstCompletelyItem);
                // Positions 0 to 5 hide the button, so item 5 hides it and item 6 shows it.
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // which also hides it.
                if (firstCompletelyItem < 6) {
                    if (fragment.toTopButton.getVisibility() == View.VISIBLE) {
                        LogUtils.debug("ivToTop.setGone");
                        fragment.toTopButton.setVisibility(View.GONE);
                    }
                } else {
                    if (fragment.toTopButton.getVisibility() == View.GONE) {
                        LogUtils.debug("ivToTop.setVisible");
                    }
                    // setVisibility runs on every scroll past the threshold; the check above only
                    // decides whether to log.
                    fragment.toTopButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
