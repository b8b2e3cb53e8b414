// Stands in for the app's own addition to Android-PullToRefresh (see PullToRefreshBase): a refreshable SwipeListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.fortysevendeg.swipelistview.SwipeListView;

public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeListView> {
    public PullToRefreshSwipeListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshSwipeListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshSwipeListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected SwipeListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeListView view = new SwipeListView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
