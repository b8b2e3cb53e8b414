/*
 * Animator listener that stores each animated value in fillProgress, blends the current floor
 * color from floorColor toward CHECKED_FLOOR_COLOR by that amount, then requests a redraw.
 */
package com.dorvania.android.phone.util;

import android.animation.ValueAnimator;

class CheckBoxColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final SmoothCheckBox view;

	CheckBoxColorUpdateListener(SmoothCheckBox view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast assumes a float animator; an animator producing any other type would throw
		// ClassCastException here.
		view.fillProgress = (float) animation.getAnimatedValue();
		view.currentFloorColor = SmoothCheckBox.blendColor(view.floorColor, SmoothCheckBox.CHECKED_FLOOR_COLOR,
				view.fillProgress);
		view.postInvalidate();
	}
}
