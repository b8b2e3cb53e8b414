/*
 * Forwards load-more events from SwipeRefreshRecyclerView to ListFragment_New, choosing the loader
 * by showType.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

class RefreshLoadMoreListener implements SwipeRefreshRecyclerView.OnLoadMoreListener {

    final ListFragment_New fragment;

    RefreshLoadMoreListener(ListFragment_New fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Types 1 and 3 page through loadData, and types 9–12 and 15 append the next coupon page. Any
        // other showType ignores load-more.
        switch (fragment.showType) {
            case 1:
            case 3:
                // If a request is already in flight or the last page was reached, there is nothing
                // to load. finishRefresh still runs so the indicator stops.
                if (fragment.loading || fragment.needReload) {
                    fragment.refreshRecycler.finishRefresh();
                    return;
                }
                fragment.loadData(false);
                break;

            case 9:
            case 10:
            case 11:
            case 12:
            case 15:
                // These types have no loading or end-of-list check here; loadGoodsPage(true) is
                // called on every load-more event.
                fragment.loadGoodsPage(true);
                break;
        }
    }
}
