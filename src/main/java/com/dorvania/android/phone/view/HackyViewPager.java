/*
 * ViewPager whose intercept check swallows IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown by the superclass.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 拦截触摸事件时忽略异常的ViewPager
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // [捕获这两个异常,返回false]
        }

        // After a caught exception this stays false, so the touch is left to the child views
        // instead of being intercepted.
        return result;
    }
}
