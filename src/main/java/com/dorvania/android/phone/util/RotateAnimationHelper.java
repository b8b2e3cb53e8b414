/*
 * Swings a view back and forth. setup must supply the view before start. start rotates the view
 * from 0 to angle in one second, and RotateLoopListener then calls startSwing, which alternates
 * between angle and -angle in two-second legs. RotateBackListener and RotateForwardListener each
 * start the other leg when one ends. Each listener checks stopped first, so stop ends the chain;
 * start clears the flag again.
 */
package com.dorvania.android.phone.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class RotateAnimationHelper {
    RotateAnimation rotateAnimation;
    RotateAnimation forwardAnimation;
    RotateAnimation backAnimation;
    float angle = 3f;
    /**
     * Pivots are fractions of the view's own size: 0.9 is near the right edge, 0 is the top.
     */
    float pivotX = 0.9f;  //旋转中心点X
    float pivotY = 0f;//旋转中心点Y
    View view;
    public void setup(View view , float angle ,float pivotX , float pivotY) {
        this.view = view;
        this.angle = angle;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }


    public void start() {
        stopped = false;
        startFirstRotation();
    }
    /**
     * 开始第一次旋转
     */
    private void startFirstRotation() {
        rotateAnimation = new RotateAnimation(0, angle, Animation.RELATIVE_TO_SELF,  pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        rotateAnimation.setDuration(1000);
        // Fill-after holds the view at angle when the first turn ends, so the swing starting from
        // angle does not jump.
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new RotateLoopListener(this));
    }
    /**
     * 开始来回旋转
     */
    final void startSwing() {
        // Both legs are built anew on each call, and each leg's end listener starts the other one.
        forwardAnimation = new RotateAnimation(angle, -angle, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        forwardAnimation.setDuration(2000);
        backAnimation = new RotateAnimation(-angle, angle, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        backAnimation.setDuration(2000);
        forwardAnimation.setFillAfter(true);
        backAnimation.setFillAfter(true);
        view.startAnimation(forwardAnimation);
        forwardAnimation.setAnimationListener(new RotateBackListener(this));
        backAnimation.setAnimationListener(new RotateForwardListener(this));
    }

    /**
     * stopped is read by the three listeners in their end callbacks.
     */
    boolean stopped = false;
    public void stop() {
        // Calling stop before setup does nothing.
        if (view != null) {
            stopped = true;
            view.clearAnimation();
        }
    }
}
