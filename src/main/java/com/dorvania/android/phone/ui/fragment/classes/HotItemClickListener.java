/*
 * Forwards item clicks from the adapter that HomeListCallback installs to the fragment's
 * openGoodsDetail, reaching the fragment through the callback's fragment field.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.view.View;

import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;

class HotItemClickListener implements HeaderFooterAdapter.OnItemClickListener {
    final HomeListCallback listCallback;

    HotItemClickListener(HomeListCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onItemClick(View view, int position) {
        listCallback.fragment.openGoodsDetail(view, position);
    }

}
