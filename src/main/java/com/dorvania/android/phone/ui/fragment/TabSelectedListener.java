/*
 * Forwards TabLayout selections to BasePageFragmentSecondLevel the way the pager listeners do:
 * currentPage is set to the tab's position before onPageSelected runs, so overrides read the new
 * index. Unselect and reselect are ignored.
 */
package com.dorvania.android.phone.ui.fragment;

import android.support.design.widget.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    final BasePageFragmentSecondLevel fragment;

    TabSelectedListener(BasePageFragmentSecondLevel fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.currentPage = tab.getPosition();
        fragment.onPageSelected(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab arg0) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab arg0) {
    }
}
