/*
 * Pull-to-refresh restarts ChoiceFragment at page 1, clears loadEnd and fetches without a dialog,
 * so ChoiceLoadCallback replaces the list rather than appending.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;

class ChoiceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChoiceFragment fragment;

    ChoiceRefreshListener(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.loadEnd = false;
        fragment.loadData(false);
    }
}
