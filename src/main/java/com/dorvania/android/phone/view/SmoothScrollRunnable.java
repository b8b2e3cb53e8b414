/*
 * Scrolls the picker across five item heights on the running thread, calling scrollBy every 5 ms,
 * then calls adjustOffset and finishScroll.
 */
package com.dorvania.android.phone.view;

class SmoothScrollRunnable implements Runnable {
    final ScrollerNumberPicker picker;
    final int direction;

    SmoothScrollRunnable(ScrollerNumberPicker picker, int delta) {
        this.picker = picker;
        this.direction = delta;
    }

    @Override
    public void run() {
        int processedDelta = 0;
        // scrollBy gets the running total and not a step: with itemHeight 40 it gets 0 to 190, and
        // adjustOffset gets 190, or -190 when direction is 0 or negative.
        while (processedDelta < picker.itemHeight * 5) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            picker.scrollBy(direction > 0 ? processedDelta : processedDelta * -1);
            processedDelta += 10;
        }
        picker.adjustOffset(direction > 0 ? processedDelta - 10 : processedDelta * -1 + 10);
        picker.finishScroll();
    }
}
