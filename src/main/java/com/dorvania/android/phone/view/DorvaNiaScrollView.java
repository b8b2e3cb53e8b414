/*
 * Pull-to-refresh scroll view that turns on smooth scrolling for its inner ScrollView at
 * construction, passes scroll changes to an optional ScrollChangedListener and offers a jump back
 * to the top.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class DorvaNiaScrollView extends PullToRefreshScrollView {

    private ScrollChangedListener scrollChangedListener;

    public DorvaNiaScrollView(Context context) {
        super(context);
        initScrollView();
    }

    public DorvaNiaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollView();
    }

    private void initScrollView() {
        ScrollView scrollView = getRefreshableView();
        scrollView.setSmoothScrollingEnabled(true);
    }

    /**
     * Overrides a from the library base class and passes its four arguments unchanged to
     * onScrollChanged; it does nothing when no listener is set.
     */
    @Override
    protected void a(int l, int t, int oldl, int oldt) {
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void scrollToTop() {
        ScrollView scrollView = getRefreshableView();
        scrollView.scrollTo(0, 0);
    }

    public void setScrollChangedListener(ScrollChangedListener l) {
        this.scrollChangedListener = l;
    }
}
