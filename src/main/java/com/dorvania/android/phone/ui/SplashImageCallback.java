/*
 * Handles the splash-image reply on the welcome screen by showing the image and cancelling the
 * countdown. A reply without a usable link goes straight home; one with a link shows two extra
 * images and schedules message 2 on the activity's handler. A failed request also goes home.
 */
package com.dorvania.android.phone.ui;

import android.text.TextUtils;
import android.view.View;

import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.SplashImage;

import com.dorvania.android.phone.net2.SimpleRequestCallback;

class SplashImageCallback extends SimpleRequestCallback<SplashImage> {
    private final WelcomeActivity activity;

    SplashImageCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(SplashImage splashImage) {
        activity.adRequested = false;
        activity.splashData = splashImage;
        ImageLoaderHelper.displayImageWithCache(splashImage.img_url, activity.splashImage, "/dorvania/image/splash", "splash");
        activity.countDownTimer.cancel();
        // A link that is empty, or the literal text "null" after trimming, counts as absent.
        if (TextUtils.isEmpty(splashImage.link_url) || "null".equals(splashImage.link_url.trim())) {
            activity.jumpToHome();
        } else {
            activity.topJumpImage.setVisibility(View.VISIBLE);
            activity.middleJoinImage.setVisibility(View.VISIBLE);
            // Message 2 is held until 5000 ms after startTime. If 1200 ms have passed, the delay
            // is 3800 ms; past 5000 ms it is sent at once.
            long offset = System.currentTimeMillis() - activity.startTime;
            if (offset < 5000)
                activity.handler.sendEmptyMessageDelayed(2, 5000 - offset);
            else activity.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void handleFailure(int errorCode, int errorNo, String errorMessage) {
        activity.adRequested = false;
        activity.jumpToHome();
    }
}
