/*
 * Waits for the share popup's layout so the icon positions are known, then detaches itself so it
 * fires once and starts an animation pass.
 */
package com.dorvania.android.phone.view;

import android.view.ViewTreeObserver;

class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SharePopupWindow share;

    ShareLayoutListener(SharePopupWindow share) {
        this.share = share;
    }

    @Override
    public void onGlobalLayout() {
        share.wxCircleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        share.showEntryAnimation();
    }
}
