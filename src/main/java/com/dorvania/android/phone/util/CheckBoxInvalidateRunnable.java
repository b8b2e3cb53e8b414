/*
 * Runnable whose only work is to post an invalidate on the check box so that it redraws.
 */
package com.dorvania.android.phone.util;

class CheckBoxInvalidateRunnable implements Runnable {
	private final SmoothCheckBox view;

	CheckBoxInvalidateRunnable(SmoothCheckBox view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.postInvalidate();
	}
}
