package com.dorvania.android.phone.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Only the onDrawerOpened callback acts; the others are left empty.
 */
class SearchResultDrawerListener implements DrawerLayout.DrawerListener {

    final SearchResultActivityV4 activity;

    SearchResultDrawerListener(SearchResultActivityV4 activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Refreshes both filter adapters each time onDrawerOpened is called.
        activity.brandAdapter.notifyDataSetChanged();
        activity.categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
