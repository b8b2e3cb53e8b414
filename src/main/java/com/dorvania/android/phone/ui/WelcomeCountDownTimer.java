/*
 * Countdown for the welcome screen that ignores ticks and calls jumpToHome when the time given to
 * its constructor runs out.
 */
package com.dorvania.android.phone.ui;

import android.os.CountDownTimer;

class WelcomeCountDownTimer extends CountDownTimer {
    private final WelcomeActivity activity;

    WelcomeCountDownTimer(WelcomeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        activity.jumpToHome();
    }
}
