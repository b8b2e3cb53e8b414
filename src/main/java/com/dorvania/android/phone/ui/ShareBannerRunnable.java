/*
 * Runnable that shows a MaskingPopupWindow with the bg_masking_share drawable. The popup is
 * anchored to BrandListActivity's fl_view_container at bottom centre, with no offset.
 */
package com.dorvania.android.phone.ui;

import android.view.Gravity;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.MaskingPopupWindow;

class ShareBannerRunnable implements Runnable {
    final BrandListActivity activity;

    ShareBannerRunnable(BrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MaskingPopupWindow popupWindow = new MaskingPopupWindow(activity, R.drawable.bg_masking_share);
        popupWindow.showAtLocation(activity.findViewById(R.id.fl_view_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
