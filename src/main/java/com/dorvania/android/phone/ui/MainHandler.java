/*
 * Clears MainActivity.exitPending when a MSG_RESET_EXIT message arrives; messages with any other
 * what are ignored.
 */
package com.dorvania.android.phone.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Ends the "press back again to exit" window that onKeyDown opens.
 */
class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MainActivity.MSG_RESET_EXIT) {
            activity.exitPending = false;
        }
    }
}
