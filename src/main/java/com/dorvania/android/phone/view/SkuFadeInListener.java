/*
 * When the detail sheet's fade-in animation starts, gives the view a semi-transparent black
 * background (0x88000000); the end and repeat callbacks do nothing.
 */
package com.dorvania.android.phone.view;

import android.view.animation.Animation;

class SkuFadeInListener implements Animation.AnimationListener {
    final DetailSkuView view;

    SkuFadeInListener(DetailSkuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setBackgroundColor(0x88000000);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
