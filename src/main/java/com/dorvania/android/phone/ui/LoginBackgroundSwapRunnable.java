/*
 * Fades the login background from the activity's current backgroundAlpha to fully opaque over 150
 * ms while switching it to bg_login_new.
 */
package com.dorvania.android.phone.ui;

import android.view.animation.AlphaAnimation;

import com.dorvania.android.phone.R;

class LoginBackgroundSwapRunnable implements Runnable {
	final LoginActivity activity;
	
	LoginBackgroundSwapRunnable(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		AlphaAnimation anim = new AlphaAnimation(activity.backgroundAlpha, 1);
		anim.setDuration(150L);
		anim.setFillAfter(true);
        activity.loginBgLayout.startAnimation(anim);
        // Unlike LoginFadeInRunnable, the animation is started before the background is swapped.
        activity.loginBgLayout.setBackgroundResource(R.drawable.bg_login_new);
	}
}
