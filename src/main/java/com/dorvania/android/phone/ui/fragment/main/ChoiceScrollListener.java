/*
 * Shows or hides ChoiceFragment's to-top button as the list scrolls; scroll-state changes are
 * ignored.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

class ChoiceScrollListener implements SwipeRefreshRecyclerView.OnRecyclerViewScrollListener {
    final ChoiceFragment fragment;

    ChoiceScrollListener(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (fragment.showType) {
            case 1:
                // Show type 1 never displays the button; any visible button is hidden on scroll.
                if (fragment.toTopButton.isShown()) {
                    fragment.toTopButton.setVisibility(View.GONE);
                }
                break;
            default:
                int firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
                LogUtils.debug("FirstCompletely=" + firstVisibleItem);
                // The button appears once the first visible item index is 6 or more and hides
                // below that, so index 5 hides it. VISIBLE is set again on every scroll past the
                // threshold, while the log line only fires on the change from GONE.
                if (firstVisibleItem >= 6) {
                    if (fragment.toTopButton.getVisibility() == View.GONE) {
                        LogUtils.debug("ivToTop.setVisible");
                    }
                    fragment.toTopButton.setVisibility(View.VISIBLE);
                } else {
                    if (fragment.toTopButton.getVisibility() == View.VISIBLE) {
                        LogUtils.debug("ivToTop.setGone");
                        fragment.toTopButton.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
