/*
 * Passes a special's goods list to GridFragment.deliverGoods and sends every failure to
 * deliverFailure.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import com.dorvania.android.phone.model.SpecialGridItem;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

import java.util.ArrayList;

/**
 * A special's goods come in one batch, with no paging.
 */
class SpecialGoodsCallback extends SimpleRequestCallback<ArrayList<SpecialGridItem>> {
    final GridFragment fragment;

    SpecialGoodsCallback(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleSuccess(ArrayList<SpecialGridItem> items) {
        // The count argument is always 0 here, whereas CategoryGoodsCallback passes the list size.
        GridFragment.deliverGoods(fragment, items, 0);
    }

    @Override
    public void handleFailure(int errorCode, int code, String message) {
        GridFragment.deliverFailure(fragment);
    }
}
