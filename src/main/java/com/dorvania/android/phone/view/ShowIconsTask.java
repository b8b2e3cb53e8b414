/*
 * Makes the share popup's four real icons invisible, keeping their space, and is posted 50 ms into
 * each animation pass while the overlay copies move.
 */
package com.dorvania.android.phone.view;

import android.view.View;

class ShowIconsTask implements Runnable {
    final SharePopupWindow share;

    ShowIconsTask(SharePopupWindow share) {
        this.share = share;
    }

    @Override
    public void run() {
        share.wxCircleView.setVisibility(View.INVISIBLE);
        share.wxView.setVisibility(View.INVISIBLE);
        share.sinaView.setVisibility(View.INVISIBLE);
        share.urlView.setVisibility(View.INVISIBLE);
    }
}
