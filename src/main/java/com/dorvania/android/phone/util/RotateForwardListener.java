/*
 * Listener on the back leg: when it ends and the helper is not stopped, it starts forwardAnimation
 * on the helper's view, closing the swing loop.
 */
package com.dorvania.android.phone.util;

import android.view.animation.Animation;

class RotateForwardListener implements Animation.AnimationListener {
	final RotateAnimationHelper animationHelper;

	RotateForwardListener(RotateAnimationHelper animationHelper) {
		this.animationHelper = animationHelper;
	}

	public void onAnimationStart(Animation animation) {

	}

	public void onAnimationEnd(Animation animation) {
		if (!animationHelper.stopped)
			animationHelper.view.startAnimation(animationHelper.forwardAnimation);
	}

	public void onAnimationRepeat(Animation animation) {

	}
}
