package com.dorvania.android.phone.view;

import android.widget.AbsListView;

/**
 * Implementers must supply all three methods, even though list listeners call only the first two
 * and DorvaNiaScrollView only the third.
 */
public interface ScrollChangedListener {

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    void onScrollStateChanged(AbsListView view, int scrollState);
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
