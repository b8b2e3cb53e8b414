/*
 * Finishes the given activity when the user flings rightward across the screen.
 */
package com.dorvania.android.phone.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dorvania.android.phone.ui.BaseActivity;

/**
 * A fling to the right, more across than down, closes the screen.
 */
public class SwipeBackListener extends GestureDetector.SimpleOnGestureListener {
  final BaseActivity activity;

  public SwipeBackListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // Null events are skipped. The horizontal distance must be more than twice the vertical: 300
    // px right and 100 px down closes the screen, 150 right and 100 down does not.
    if (e1 != null && e2 != null && velocityX > 0
      && e2.getX() - e1.getX() > Math.abs(e2.getY() - e1.getY()) * 2) {
      activity.finish();
      return true;
    }
    return false;
  }
}
