package com.dorvania.android.phone.ui.fragment.classes;

import com.dorvania.android.phone.model.ClazzData;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

/**
 * Category, brand and search goods of the older grid. The answer also carries the site and price
 * filters and, for a brand, its header.
 */
class CategoryGoodsCallback extends SimpleRequestCallback<ClazzData> {
    final GridFragment fragment;
    final String[] filters;

    CategoryGoodsCallback(GridFragment fragment, String[] filters) {
        this.fragment = fragment;
        this.filters = filters;
    }

    @Override
    public void handleSuccess(ClazzData result) {
        fragment.clazzData = result;
        // Only the brand grid has the header that shows it.
        if (fragment.showType == 4) {
            GridFragment.deliverBrandInfo(fragment, result.brandInfo);
        }
        GridFragment.deliverGoods(fragment, result.goodsList, result.goodsList == null ? 0 : result.goodsList.size());
    }

    @Override
    public void handleFailure(int errorCode, int code, String message) {
        GridFragment.deliverFailure(fragment);
    }
}
