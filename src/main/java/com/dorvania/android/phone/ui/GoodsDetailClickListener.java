/*
 * Routes the goods detail action bar buttons. The first right button shares the goods, the second
 * opens the cart and the third toggles the favorite; the primary and fourth buttons do nothing.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.view.View;

import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.ShareDialogHelper;
import com.dorvania.android.phone.view.ActionBarMaterial;

/**
 * 点击监听器
 */
class GoodsDetailClickListener implements ActionBarMaterial.OnActionBarClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick(View v) {
    }

    @Override
    public void onSecondRightClick(View v) {
        ActivityJumper.getInstance().openActivity(activity, CartListActivity.class);
    }

    @Override
    public void onFirstRightClick(View v) {
        ShareDialogHelper.requestShare(activity, 1, activity.goodsId);
    }

    @Override
    public void onThirdRightClick(View v) {
        // Favoriting needs a signed-in user. Without one, the SKU panel is hidden and
        // LoginActivity is started with request code 20, so its result returns to the activity's
        // onActivityResult.
        if (DorvaNia.userInfo == null) {
            activity.skuView.hide();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 20);
        } else {
            activity.toggleFavorite(v);
        }
    }

    @Override
    public void onFourthRightClick(View v) {
    }
}
