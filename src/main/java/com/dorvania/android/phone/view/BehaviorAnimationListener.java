package com.dorvania.android.phone.view;

import android.support.v4.view.ch;
import android.view.View;

/**
 * suppressed stays true from a until either b or c runs; only b also sets the view GONE.
 */
class BehaviorAnimationListener implements ch {

    final ScrollBehavior behavior;

    BehaviorAnimationListener(ScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void a(View view) {
        behavior.suppressed = true;
    }

    @Override
    public void c(View view) {
        behavior.suppressed = false;
    }

    @Override
    public void b(View view) {
        behavior.suppressed = false;
        view.setVisibility(View.GONE);
    }
}
