package com.dorvania.android.phone.util;

import android.animation.ValueAnimator;

/**
 * Animator listener that copies each animated float into scaleProgress and posts a redraw, the
 * same work as CheckBoxScaleUpdateListener.
 */
class CheckBoxRotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final SmoothCheckBox view;

	CheckBoxRotateUpdateListener(SmoothCheckBox view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.scaleProgress = (float) animation.getAnimatedValue();
		view.postInvalidate();
	}
}
