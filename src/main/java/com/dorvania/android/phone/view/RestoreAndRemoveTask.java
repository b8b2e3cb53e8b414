/*
 * Last step of a share animation pass, posted 700 ms after it starts. If the popup is still
 * expanded it reveals the four real icons; otherwise it dismisses the popup. In both cases it
 * removes the overlay of animated copies from the window manager.
 */
package com.dorvania.android.phone.view;

import android.view.View;
import android.view.WindowManager;

class RestoreAndRemoveTask implements Runnable {
    final SharePopupWindow share;
    final WindowManager windowManager;
    final View contentView;

    RestoreAndRemoveTask(SharePopupWindow share, WindowManager windowManager, View contentView) {
        this.share = share;
        this.windowManager = windowManager;
        this.contentView = contentView;
    }

    @Override
    public void run() {
        if (share.expanded) {
            share.wxCircleView.setVisibility(View.VISIBLE);
            share.wxView.setVisibility(View.VISIBLE);
            share.sinaView.setVisibility(View.VISIBLE);
            share.urlView.setVisibility(View.VISIBLE);
        } else {
            share.dismiss();
        }
        windowManager.removeView(contentView);
    }
}
