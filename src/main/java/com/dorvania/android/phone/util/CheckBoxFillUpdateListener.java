/*
 * Animator listener that stores each animated value in fillProgress, blends uncheckedFloorColor
 * and floorColor into the current floor color, then requests a redraw.
 */
package com.dorvania.android.phone.util;

import android.animation.ValueAnimator;

class CheckBoxFillUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final SmoothCheckBox view;

	CheckBoxFillUpdateListener(SmoothCheckBox view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.fillProgress = (float) animation.getAnimatedValue();
		// The factor is inverted, so as fillProgress runs from 0 to 1, the blend factor passed in
		// runs from 1 to 0.
		view.currentFloorColor = SmoothCheckBox.blendColor(view.uncheckedFloorColor, view.floorColor,
				1 - view.fillProgress);
		// 调用这个方法的view的onDraw方法会在下一次绘制界面的时候被调用
		view.postInvalidate();
	}
}
