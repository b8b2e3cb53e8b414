/*
 * Pull-to-refresh restarts ListFragment_New's paging from page 1.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ListFragment_New fragment;

    RefreshListener(ListFragment_New fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        // needReload marks the end of paging, so it must be cleared for page 1 to load again after
        // the reset.
        fragment.needReload = false;
        fragment.loadData(false);
    }
}
