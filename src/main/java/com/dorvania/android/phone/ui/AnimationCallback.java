/*
 * Implements all three animation callbacks as empty for TestActivity's animation, so setting it as
 * the listener changes nothing at start, end or repeat.
 */
package com.dorvania.android.phone.ui;

import android.view.animation.Animation;

/**
 * The test page's height animation: the view keeps its end height (fill-after), so nothing is
 * left to do at either end.
 */
class AnimationCallback implements Animation.AnimationListener {
    final TestActivity activity;

    AnimationCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
