// Part of the TabPageIndicator stand-in: a tab click goes to the app's tab click listener, then
// selects the tab's page.
package com.viewpagerindicator;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        if (indicator.tabViewClickListener != null) {
            indicator.tabViewClickListener.onClick(view);
        }
        indicator.viewPager.setCurrentItem(((TabPageIndicator.TabView) view).getIndex());
    }
}
