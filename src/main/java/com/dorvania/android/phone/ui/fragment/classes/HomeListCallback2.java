/*
 * Shows or hides the fragment's slideMoreRecycler and tip text depending on whether the HomeList
 * response has any goods, then hands those goods to extraAdapter.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.view.View;

import com.dorvania.android.phone.model.HomeList;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class HomeListCallback2 extends SimpleRequestCallback<HomeList> {

    final ListFragment_New fragment;

    HomeListCallback2(ListFragment_New frag) {
        fragment = frag;
    }

    @Override
    public void onSuccess(HomeList homeList) {
        fragment.activity.hideLoadingDialog();
        // A null or empty goods list hides both views with GONE, so they take no layout space. The
        // adapter still receives the list, including a null one.
        if (!(homeList.goodses == null || homeList.goodses.size() == 0)) {
            fragment.slideMoreRecycler.setVisibility(View.VISIBLE);
            fragment.tipText.setVisibility(View.VISIBLE);
        } else {
            fragment.slideMoreRecycler.setVisibility(View.GONE);
            fragment.tipText.setVisibility(View.GONE);
        }
        fragment.extraAdapter.setGoods(homeList.goodses);
    }

    /**
     * Failure only hides the loading dialog and leaves the row and tip text as they were.
     */
    @Override
    public void handleFailure(int code, int connectErrCode, String errMessage) {
        fragment.activity.hideLoadingDialog();
    }
}
