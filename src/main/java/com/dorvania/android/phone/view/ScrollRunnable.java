/*
 * A one-shot Runnable that holds a TabPageIndicator and one of its tab views. It scrolls the tab's
 * parent strip, then clears the indicator's scrollRunnable field.
 */
package com.dorvania.android.phone.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Scrolls the tab strip so the selected tab sits in its middle, kept within the strip's content.
 */
class ScrollRunnable implements Runnable {

    final TabPageIndicator indicator;
    final View tabView;

    ScrollRunnable(TabPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        ViewGroup strip = (ViewGroup) tabView.getParent();
        // Example: a tab at left 500 with width 100, in a strip 360 wide, gives 500 − 130 = 370.
        int scrollPos = tabView.getLeft() - (strip.getWidth() - tabView.getWidth()) / 2;
        View last = strip.getChildAt(strip.getChildCount() - 1);
        int maxScroll = Math.max(0, last.getRight() - strip.getWidth());
        strip.scrollTo(Math.max(0, Math.min(scrollPos, maxScroll)), 0);
        indicator.scrollRunnable = null;
    }
}
