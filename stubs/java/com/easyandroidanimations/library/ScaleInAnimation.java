// Stands in for easyandroidanimations' ScaleInAnimation (not served): the view grows from nothing
// to its full size.
package com.easyandroidanimations.library;

import android.view.View;

public class ScaleInAnimation {
    static final long DURATION = 500;

    private final View view;

    public ScaleInAnimation(View view) {
        this.view = view;
    }

    public void animate() {
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }
}
