/*
 * Runnable that sets the check box's isDraw flag and then posts an invalidate, so the next onDraw
 * sees the flag already set.
 */
package com.dorvania.android.phone.util;

class CheckBoxCheckedRunnable implements Runnable {
    private final SmoothCheckBox view;

    CheckBoxCheckedRunnable(SmoothCheckBox view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.isDraw = true;
        // 调用invalidate或postInvalidate会调用onDraw方法，这就相当于再次绘制界面
        view.postInvalidate();
    }
}
