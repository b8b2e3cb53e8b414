/*
 * Countdown tick for the password-reset screen.
 */
package com.dorvania.android.phone.ui;

class ForgetPwdCountdownTask implements Runnable {
    final ForgetPwdActivity activity;

    ForgetPwdCountdownTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdownRunning) {
            activity.tickCountdown();
        }
        // The task reposts itself every 1000 ms even when countdownRunning is false; the flag only
        // decides whether a tick advances the countdown.
        activity.handler.postDelayed(this, 1000);
    }
}
