/*
 * Runnable that moves each picker item one pixel at a time across distance pixels, sending what=1
 * to the picker's handler and sleeping 2 ms after each step, and then reports the selected item to
 * the picker's listener. The sleeps block whichever thread runs it.
 */
package com.dorvania.android.phone.view;

import android.os.Message;

class FlingRunnable implements Runnable {
    final ScrollerNumberPicker picker;
    final int distance;

    FlingRunnable(ScrollerNumberPicker picker, int delta) {
        this.picker = picker;
        this.distance = delta;
    }

    @Override
    public void run() {
        int r;
        int realDelta;
        if (distance > 0) {
            realDelta = distance;
            r = 1;
        } else {
            r = -1;
            realDelta = distance * -1;
        }
        // realDelta is decremented before the test, so the loop takes |distance|-1 steps: distance
        // 5 moves every item 4 pixels and leaves realDelta at 0.
        while (true) {
            realDelta--;
            if (realDelta > 0) {
                for (ScrollerNumberPicker.PickerItem item : picker.items) {
                    item.move(1 * r);
                }
                // ask the picker to redraw
                Message message = new Message();
                message.what = 1;
                picker.handler.sendMessage(message);
                try {
                    Thread.sleep(2);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            } else {
                break;
            }
        }
        // For any nonzero distance realDelta is 0 here, so this moves nothing; distance 0 arrives
        // with realDelta -1 and r -1, giving move(1).
        for (ScrollerNumberPicker.PickerItem item : picker.items) {
            item.move(realDelta * r);
        }
        Message message = new Message();
        message.what = 1;
        picker.handler.sendMessage(message);
        try {
            Thread.sleep(2);
        } catch (InterruptedException ie2) {
            ie2.printStackTrace();
        }
        // Only the first selected item is reported; if no item is selected, no callback fires.
        for (ScrollerNumberPicker.PickerItem item : picker.items) {
            if (item.isSelected()) {
                if (picker.listener != null) {
                    picker.listener.onValueSelected(item.value, item.index);
                }
                return;
            }
        }
    }
}
