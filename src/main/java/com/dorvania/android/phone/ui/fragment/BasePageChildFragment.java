package com.dorvania.android.phone.ui.fragment;

import android.support.design.widget.FloatingActionButton;

/**
 * loadData can be reached from both hooks below, so it must tolerate repeated calls.
 */
public abstract class BasePageChildFragment extends BaseFragment {

    protected FloatingActionButton searchFab;

    protected abstract void loadData();

    @Override
    public void h(boolean isVisibleToUser) {
        super.h(isVisibleToUser);
        if (isVisibleToUser && B()) {
            loadData();
        }
    }

    @Override
    public void K() {
        super.K();
        if (H()) {
            loadData();
        }
    }
}
