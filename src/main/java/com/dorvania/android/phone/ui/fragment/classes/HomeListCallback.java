/*
 * Handles the home list response for a grid fragment. The first time, it swaps in a fresh
 * GoodsListAdapter2 without a header, then fills the adapter with the returned goods. Success sets
 * showType to 6, so later responses skip the adapter swap and only replace the data. Both success
 * and failure hide the loading dialog, end the refresh and update list visibility.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.HomeList;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.adapter.GoodsListAdapter2;

class HomeListCallback extends SimpleRequestCallback<HomeList> {
    final GridFragment_new fragment;

    HomeListCallback(GridFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleSuccess(HomeList response) {
        fragment.activity.hideLoadingDialog();
        if (fragment.showType != 6) {
            fragment. recyclerView.setEnabled(false);
            fragment.adapter = new GoodsListAdapter2(fragment.activity);
            fragment. recyclerView.setAdapter(fragment.adapter);
            (fragment.adapter).removeHeaderView();
            fragment.searchNull = true;
            (fragment.adapter).setOnItemClickListener(new HotItemClickListener(this));
        }
        // The count text is hidden first, then shown again with the not-found hint only while
        // showType is not yet 6, which also turns off pull-to-refresh.
        fragment.commodityCountText.setVisibility(View.GONE);
        if (fragment.showType != 6) {
            fragment. commodityCountText.setVisibility(View.VISIBLE);
            fragment.commodityCountText.setText(R.string.search_not_find_hint);
            fragment.limitText.setVisibility(View.VISIBLE);
            fragment.refreshLayout.setEnabled(false);
        }
        fragment.adapter.setData(response.goodses);
        fragment.showType = 6;
        fragment.refreshLayout.finishRefresh();
        fragment.updateListVisibility();
    }

    @Override
    public void handleFailure(int t, int errorCode, String errorMsg) {
        fragment.activity.hideLoadingDialog();
        fragment.updateListVisibility();
        fragment.refreshLayout.finishRefresh();
    }
}
