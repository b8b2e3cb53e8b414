/*
 * Shows the share hint overlay: a masking popup with the share background, shown in the
 * add-to-cart button's window at the bottom center.
 */
package com.dorvania.android.phone.ui;

import android.view.Gravity;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.MaskingPopupWindow;

class ShareMaskRunnable implements Runnable {
    final GoodsDetailActivity activity;

    ShareMaskRunnable(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MaskingPopupWindow window = new MaskingPopupWindow(activity, R.drawable.bg_masking_share);
        window.showAtLocation(activity.findViewById(R.id.fab_add_cart), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }
}
