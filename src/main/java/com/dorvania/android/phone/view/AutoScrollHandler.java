/*
 * On each message with what == 1 it advances the pager one page and asks it to schedule the next,
 * so a single posted message keeps the cycle running.
 */
package com.dorvania.android.phone.view;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final AutoScrollViewPager pager;

    AutoScrollHandler(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                pager.scrollToNext();
                pager.scheduleNextScroll();
                break;
            default:
                break;
        }
    }
}
