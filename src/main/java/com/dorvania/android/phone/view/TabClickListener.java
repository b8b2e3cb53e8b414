/*
 * Moves the indicator's pager to the page of the tapped tab.
 */
package com.dorvania.android.phone.view;

import android.view.View;
import android.widget.RelativeLayout;

class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        // A RelativeLayout tab carries its TabTextView in its tag, and any other view is cast
        // directly, so a view of any other type fails with ClassCastException.
        TabPageIndicator.TabTextView textView = (v instanceof RelativeLayout ? (TabPageIndicator.TabTextView) v
                .getTag() : (TabPageIndicator.TabTextView) v);
        int index = textView.getTabIndex();
        indicator.viewPager.setCurrentItem(index);
    }
}
