/*
 * Flips the favorite view's selected state only after the collect request succeeds, so the view
 * changes only when the server accepted the toggle. Both paths hide the loading dialog.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

/**
 * 收藏请求回调
 */
class GoodsCollectCallback extends SimpleRequestCallback<BaseModel> {
    final GoodsDetailActivity activity;
    final View view;

    GoodsCollectCallback(GoodsDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(BaseModel response) {
        activity.hideLoadingDialog();
        view.setSelected(!view.isSelected());
    }

    @Override
    public void handleFailure(int statusCode, int status, String message) {
        activity.hideLoadingDialog();
    }
}
