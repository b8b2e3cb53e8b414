// Stands in for Android-PullToRefresh's PullToRefreshScrollView (see PullToRefreshBase): a
// refreshable ScrollView whose scroll changes reach the hook a(l, t, oldl, oldt), as in the app's
// modified copy.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView view = new InternalScrollView(context, attrs);
        // The library gives its ScrollView the id R.id.scrollview instead.
        view.setId(android.R.id.list);
        return view;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    /** Called when the inner ScrollView scrolls. */
    protected void a(int l, int t, int oldl, int oldt) {}

    final class InternalScrollView extends ScrollView {
        InternalScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            a(l, t, oldl, oldt);
        }
    }
}
