/*
 * Ticks the fragment's countdown once a second while its counting flag is set, rescheduling itself
 * on the fragment's handler.
 */
package com.dorvania.android.phone.ui.fragment;

/**
 * 计时提示
 */
class CountdownRunnable2 implements Runnable {

    final ForgetPwdFragment fragment;

    CountdownRunnable2(ForgetPwdFragment context) {
        this.fragment = context;
    }

    @Override
    public void run() {
        if (fragment.counting) {
            fragment.tickCountdown();
        }
        // This reposts even when counting is false, so the one-second poll keeps running and
        // ticking resumes as soon as the flag turns on.
        fragment.handler.postDelayed(this, 1000);
    }
}
