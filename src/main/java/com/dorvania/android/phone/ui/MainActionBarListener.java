/*
 * Routes the main screen's title bar clicks by MainActivity.currentTab and homeGridShown. The left
 * icon and the title do nothing.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.view.View;

import com.dorvania.android.phone.view.UActionBar;

/**
 * 主页面标题栏: the second right icon searches, or filters on the brand tab and on a home goods
 * grid; the right icon opens the cart, or the settings on the user tab.
 */
class MainActionBarListener implements UActionBar.ActionBarClickListener {
    final MainActivity activity;

    MainActionBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onSecondRightClick(View v) {
        // Tab 3 always filters. Tab 0 filters only while the goods grid is shown and otherwise
        // searches, like every other tab.
        if (activity.currentTab == 3) {
            activity.toggleBrandFilter();
        } else if (activity.currentTab == 0 && activity.homeGridShown) {
            activity.toggleHomeFilter();
        } else {
            activity.startActivity(new Intent(activity, SearchActivity.class));
        }
    }

    @Override
    public void onRightClick(View v) {
        // Only tab 4 differs; for example, tab 0 opens CartListActivity.
        Class target = activity.currentTab == 4 ? SettingActivity.class : CartListActivity.class;
        activity.startActivity(new Intent(activity, target));
    }
}
