/*
 * Puts the returned recommended goods list into CartFragment's recommendAdapter. A failed request
 * is ignored, leaving the adapter's current content as it is.
 */
package com.dorvania.android.phone.ui.fragment.main;

import com.dorvania.android.phone.model.RecommendGoods;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class CartRecommendCallback extends SimpleRequestCallback<RecommendGoods> {
    final CartFragment fragment;

    CartRecommendCallback(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RecommendGoods result) {
        fragment.recommendAdapter.setGoods(result.data.goods_list);
    }

    @Override
    public void handleFailure(int status, int code, String errorMessage) {

    }
}
