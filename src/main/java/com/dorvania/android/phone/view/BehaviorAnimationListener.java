package com.dorvania.android.phone.view;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * suppressed stays true from onAnimationStart until either onAnimationEnd or onAnimationCancel runs;
 * only onAnimationEnd also sets the view GONE.
 */
class BehaviorAnimationListener implements ViewPropertyAnimatorListener {

    final ScrollBehavior behavior;

    BehaviorAnimationListener(ScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationStart(View view) {
        behavior.suppressed = true;
    }

    @Override
    public void onAnimationCancel(View view) {
        behavior.suppressed = false;
    }

    @Override
    public void onAnimationEnd(View view) {
        behavior.suppressed = false;
        view.setVisibility(View.GONE);
    }
}
