/*
 * Listener on the first rotation: when it ends and the helper has not been stopped, it starts the
 * endless two-way swing through startSwing.
 */
package com.dorvania.android.phone.util;

import android.view.animation.Animation;

class RotateLoopListener implements Animation.AnimationListener {
	final RotateAnimationHelper animationHelper;

	RotateLoopListener(RotateAnimationHelper animationHelper) {
		this.animationHelper = animationHelper;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!animationHelper.stopped)
			animationHelper.startSwing();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
