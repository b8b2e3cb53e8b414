/*
 * When run, it sets iconRes as the navigation icon of the action bar's toolbar.
 */
package com.dorvania.android.phone.view;

class ToolbarIconRunnable implements Runnable {
    final ActionBarMaterial actionBar;
    final int iconRes;

    ToolbarIconRunnable(ActionBarMaterial actionBar, int iconRes) {
        this.actionBar = actionBar;
        this.iconRes = iconRes;
    }

    @Override
    public void run() {
        actionBar.toolbar.setNavigationIcon(iconRes);
    }

}
