/*
 * Makes the view's background transparent as its fade-out starts, and removes the view from its
 * parent when the animation ends. The view must still have a parent by then, or the call throws.
 */
package com.dorvania.android.phone.view;

import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.Animation;

class SkuFadeOutListener implements Animation.AnimationListener {
    final DetailSkuView view;

    SkuFadeOutListener(DetailSkuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ((ViewGroup) view.getParent()).removeView(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
