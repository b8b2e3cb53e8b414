/*
 * A Runnable whose run only calls update on its CountdownView, which posts it for each refresh.
 */
package com.dorvania.android.phone.view.countdown;

class CountdownTick implements Runnable {
    final CountdownView view;

    CountdownTick(CountdownView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.update();
    }
}
