/*
 * Grows a view's layout height linearly with the interpolated time, from 0 to distance pixels, and
 * lays the view out again on every frame.
 */
package com.dorvania.android.phone.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class HeightAnimation extends Animation {
    final AdsPopup popup;
    final View target;
    final float distance;

    HeightAnimation(AdsPopup popup, View target, float distance) {
        this.popup = popup;
        this.target = target;
        this.distance = distance;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // For example, a distance of 40 at interpolatedTime 0.5 gives 20; the int cast truncates
        // any fraction.
        int offset = (int) (distance * interpolatedTime);
        int start = 0;
        target.getLayoutParams().height = offset + start;
        target.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // This returns true because each frame changes the view's size through its layout params.
        return true;
    }
}
