// Stands in for the app's own addition to Android-PullToRefresh (see PullToRefreshBase): a refreshable GridViewWithHeaderAndFooter.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;

public class PullToRefreshGridView2 extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {
    public PullToRefreshGridView2(Context context) {
        super(context);
    }

    public PullToRefreshGridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView2(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshGridView2(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
        GridViewWithHeaderAndFooter view = new GridViewWithHeaderAndFooter(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
