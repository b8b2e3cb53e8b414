package com.dorvania.android.phone.view;

import android.view.Gravity;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Ads;

class ShowAdsPopupTask implements Runnable {
    final AdsCallback callback;
    final Ads ads;

    ShowAdsPopupTask(AdsCallback callback, Ads ads) {
        this.callback = callback;
        this.ads = ads;
    }

    @Override
    public void run() {
        // Uses the callback's activity. frame_content must exist there and anchors the popup
        // at the bottom center.
        AdsPopup popup = new AdsPopup(callback.activity);
        popup.bindAd(ads.data);
        popup.showAtLocation(callback.activity.findViewById(R.id.frame_content),
                Gravity.CENTER | Gravity.BOTTOM, 0, 0);
    }
}
