/*
 * Completes a checkbox removal request from GoodsListAdapter. On success it unchecks the box and
 * clears isChecked on the goods item. In either case it hides the activity's loading dialog, and a
 * failure shows no message.
 */
package com.dorvania.android.phone.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class RemoveFromCartCallback extends SimpleRequestCallback<BaseModel> {
    final GoodsListAdapter owner;
    final View view;
    final GoodsListV4 goods;

    RemoveFromCartCallback(GoodsListAdapter owner, View view, GoodsListV4 goods) {
        this.owner = owner;
        this.view = view;
        this.goods = goods;
    }

    @Override
    public void handleSuccess(BaseModel baseModel) {
        if (view instanceof CheckBox) {
            ((CheckBox)view).setChecked(false);
            goods.isChecked = false;
        }
        owner.activity.hideLoadingDialog();
    }

    @Override
    public void handleFailure(int code, int internalCode, String message) {
        owner.activity.hideLoadingDialog();
    }
}
