/*
 * Drawer listener for TestMaterialActivity that reacts only to the opened event, by calling
 * updateNaviHeader(false). Slide, close and state changes are ignored.
 */
package com.dorvania.android.phone.ui.material.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Each time the drawer opens, its header is loaded again, so balance, points and the sign-in
 * state are current.
 */
class NaviDrawerListener implements DrawerLayout.DrawerListener {
    final TestMaterialActivity activity;

    NaviDrawerListener(TestMaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Called once per completed opening, not while the drawer is sliding.
        activity.updateNaviHeader(false);
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
