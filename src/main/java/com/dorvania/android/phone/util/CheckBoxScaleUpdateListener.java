package com.dorvania.android.phone.util;

import android.animation.ValueAnimator;

/**
 * Animator listener that stores each animated float in the check box's scaleProgress and posts an
 * invalidate so onDraw picks it up.
 */
class CheckBoxScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final SmoothCheckBox view;

	CheckBoxScaleUpdateListener(SmoothCheckBox view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.scaleProgress = (float) animation.getAnimatedValue();
		view.postInvalidate();
	}
}
