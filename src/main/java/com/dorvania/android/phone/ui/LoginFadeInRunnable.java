/*
 * Sets the login background to bg_login_unclear1 and fades it in from backgroundAlpha to full
 * opacity over 150 ms.
 */
package com.dorvania.android.phone.ui;

import android.view.animation.AlphaAnimation;

import com.dorvania.android.phone.R;

class LoginFadeInRunnable implements Runnable {
	final LoginActivity activity;
	
	LoginFadeInRunnable(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		AlphaAnimation anim = new AlphaAnimation(activity.backgroundAlpha, 1);
		anim.setDuration(150L);
		// setFillAfter keeps the opaque end state after the animation finishes.
		anim.setFillAfter(true);
		activity.loginBgLayout.setBackgroundResource(R.drawable.bg_login_unclear1);
		activity.loginBgLayout.startAnimation(anim);
	}
}
