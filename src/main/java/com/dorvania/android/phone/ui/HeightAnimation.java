/*
 * Grows a view's layout height from zero to targetHeight as the animation runs, requesting a new
 * layout on each frame.
 */
package com.dorvania.android.phone.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class HeightAnimation extends Animation {

    private final View view;
    private final float targetHeight;
    private final TestActivity activity;

    HeightAnimation(TestActivity activity, View view, float targetHeight) {
        this.activity = activity;
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The height is the target scaled by progress and truncated to int, so a target of 300 at
        // interpolatedTime 0.5 gives 150. willChangeBounds returns true because the view's size
        // changes.
        view.getLayoutParams().height = (int)(targetHeight * interpolatedTime) + 0;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
