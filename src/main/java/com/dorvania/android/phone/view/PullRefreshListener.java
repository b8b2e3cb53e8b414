package com.dorvania.android.phone.view;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Adds a view-click callback and a pull-start callback to PullToRefreshBase.OnRefreshListener.
 */
public interface PullRefreshListener extends PullToRefreshBase.OnRefreshListener {
    void onViewClick(View view);

    void onPullStart();
}
