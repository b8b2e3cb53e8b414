package com.dorvania.android.phone.view;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Adds a view-click callback and a pull-start callback to PullToRefreshBase.e.
 */
public interface PullRefreshListener extends PullToRefreshBase.e {
    void onViewClick(View view);

    void onPullStart();
}
