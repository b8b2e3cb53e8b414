/*
 * Handles the add-to-cart response for the goods detail screen. On success it records Umeng and
 * tracking events, confirms with a toast and closes the SKU panel; on failure it only clears the
 * loading dialog.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.app.EventKeys;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加到购物车回调
 */
class AddCartCallback extends SimpleRequestCallback<BaseModel> {
    final GoodsDetailActivity activity;

    AddCartCallback(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel response) {
        activity.hideLoadingDialog();
        MobclickAgent.onEvent(activity, EventKeys.actionAddCategory);
        Map<String, String> eventParams = new HashMap<String, String>(1);
        // A user with no userInfo is reported with user_id "0".
        eventParams.put("user_id", DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id);
        TrackManager.getInstance().onEventWithParams(activity, "add_cart", activity.goodsId, eventParams);
        ToastUtil.show("添加成功");
        // The SKU panel is hidden only while it is attached to a parent view, so a panel that is
        // already detached is left alone.
        if (activity.skuView.getParent() != null) {
            activity.skuView.hide();
        }
    }

    @Override
    public void handleFailure(int statusCode, int status, String message) {
        activity.hideLoadingDialog();
    }
}
