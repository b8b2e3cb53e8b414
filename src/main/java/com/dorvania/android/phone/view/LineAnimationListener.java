/*
 * An Animation.AnimationListener tied to an AdsPopup that acts only when the animation ends; the
 * start and repeat callbacks do nothing.
 */
package com.dorvania.android.phone.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the ad body once the line has grown.
 */
class LineAnimationListener implements Animation.AnimationListener {

    final AdsPopup popup;

    LineAnimationListener(AdsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Reads the popup's bodyLayout field directly, so it must be set before the animation
        // ends.
        popup.bodyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
