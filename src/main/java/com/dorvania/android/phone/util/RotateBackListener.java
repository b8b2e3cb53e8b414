/*
 * Listener on the forward leg: when it ends and the helper is not stopped, it starts backAnimation
 * on the helper's view, keeping the swing going.
 */
package com.dorvania.android.phone.util;

import android.view.animation.Animation;

class RotateBackListener implements Animation.AnimationListener {
	final RotateAnimationHelper animationHelper;

	RotateBackListener(RotateAnimationHelper animationHelper) {
		this.animationHelper = animationHelper;
	}

	public void onAnimationStart(Animation animation) {

	}

	public void onAnimationEnd(Animation animation) {
		if (!animationHelper.stopped)
			animationHelper.view.startAnimation(animationHelper.backAnimation);
	}

	public void onAnimationRepeat(Animation animation) {

	}
}
