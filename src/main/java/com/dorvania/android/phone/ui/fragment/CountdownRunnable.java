/*
 * Ticks the countdown once a second while countdownRunning is set, and reposts itself every 1000
 * ms either way, so the loop keeps going.
 */
package com.dorvania.android.phone.ui.fragment;

class CountdownRunnable implements Runnable {
	final PhoneRegistFragment fragment;
	
	CountdownRunnable(PhoneRegistFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.countdownRunning) {
			fragment.tickCountdown();
		}
		fragment.countdownView.postDelayed(this, 1000);
	}

}
