/*
 * Calls the subclass's loadData when the page is both visible to the user and resumed, from
 * whichever of the two callbacks comes second, and again on each later resume while visible.
 */
package com.dorvania.android.phone.ui.fragment;

import android.support.design.widget.FloatingActionButton;

public abstract class BasePageChildFragment extends BaseFragment {

    protected FloatingActionButton searchFab;

    protected abstract void loadData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            loadData();
        }
    }
}
