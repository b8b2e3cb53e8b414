/*
 * Completes an add-to-cart request started by GoodsListAdapter. On success it ticks a CheckBox
 * view, marks the goods item checked and shows a fixed success toast. Either way it hides the
 * activity's loading dialog, and on failure it shows the server message.
 */
package com.dorvania.android.phone.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

class AddToCartCallback extends SimpleRequestCallback<BaseModel> {
    final GoodsListAdapter owner;
    final View view;
    final GoodsListV4 goods;

    AddToCartCallback(GoodsListAdapter owner, View view, GoodsListV4 goods) {
        this.owner = owner;
        this.view = view;
        this.goods = goods;
    }

    @Override
    public void handleSuccess(BaseModel baseModel) {
        // Only choose-mode rows pass a CheckBox; the exchange cart button is an ImageView and
        // stays as it is.
        if (view instanceof CheckBox) {
            ((CheckBox)view).setChecked(true);
            goods.isChecked = true;
        }
        owner.activity.hideLoadingDialog();
        ToastUtil.show("加入成功");
    }

    @Override
    public void handleFailure(int code, int internalCode, String message) {
        owner.activity.hideLoadingDialog();
        ToastUtil.show(message);
    }
}
