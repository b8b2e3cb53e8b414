/*
 * Drawer menu handler for TestMaterialActivity. It maps the five known item ids to tab indexes 0
 * to 4, records the previous tab in lastIndex and the new one in currentTab, and repaints every
 * menu icon from selectedIcons or normalIcons. It then calls selectNavItem.
 */
package com.dorvania.android.phone.ui.material.activity;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;

import com.dorvania.android.phone.R;

/**
 * Drawer items, in the tabs' order: each one shows its tab fragment and takes the red icon.
 */
class NaviItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
    final TestMaterialActivity activity;

    NaviItemSelectedListener(TestMaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int index;
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                index = 0;
                break;
            case R.id.nav_discover:
                index = 1;
                break;
            case R.id.nav_activity:
                index = 2;
                break;
            case R.id.nav_cart:
                index = 3;
                break;
            case R.id.nav_order:
                index = 4;
                break;
            default:
                // Unknown items return false, so the navigation view does not mark them selected
                // and no state changes.
                return false;
        }
        activity.lastIndex = activity.currentTab;
        activity.currentTab = index;
        Menu menu = activity.navigationView.getMenu();
        // Bounded by both sizes. For example, nav_cart gives item 3 its selected icon and items 0
        // to 2 and 4 their normal ones.
        for (int i = 0; i < menu.size() && i < activity.selectedIcons.length; i++) {
            menu.getItem(i).setIcon(i == index ? activity.selectedIcons[i] : activity.normalIcons[i]);
        }
        activity.selectNavItem(menuItem);
        return true;
    }
}
