/*
 * Handles action bar clicks for BrandGridActivity. The first right button opens the share dialog
 * for the brand, with type 4 and brandId. The second right button opens CartListActivity through
 * ActivityJumper. Primary, third and fourth clicks do nothing.
 */
package com.dorvania.android.phone.ui;

import android.text.TextUtils;
import android.view.View;

import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.ShareDialogHelper;
import com.dorvania.android.phone.view.ActionBarMaterial;

class BrandGridActionListener implements ActionBarMaterial.OnActionBarClickListener {
    final BrandGridActivity activity;

    BrandGridActionListener(BrandGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick(View view) {

    }

    @Override
    public void onSecondRightClick(View view) {
        ActivityJumper.getInstance().jumpTo(activity, CartListActivity.class);
    }

    @Override
    public void onFirstRightClick(View view) {
        // The check reads the extra_string_brand_id argument, but the share uses the brandId
        // field. A missing or empty argument leaves the button with no effect.
        if (!TextUtils.isEmpty(activity.arguments.getString("extra_string_brand_id"))) {
            LogUtils.debug("content_id" + activity.brandId);
            ShareDialogHelper.requestShare(activity, 4, activity.brandId);
        }
    }

    @Override
    public void onThirdRightClick(View view) {
    }

    @Override
    public void onFourthRightClick(View view) {
    }
}
