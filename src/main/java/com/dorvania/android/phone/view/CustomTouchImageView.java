/*
 * Image view that consumes every touch event it receives, so none of them fall through to its
 * parent's onTouchEvent.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 自定义ImageView,用来屏蔽touch事件的传递
 */
public class CustomTouchImageView extends ImageView {

    public CustomTouchImageView(Context context) {
        super(context);
    }

    public CustomTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomTouchImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still handles the event, so click listeners keep working; the forced true
        // return applies even when the view is not clickable.
        super.onTouchEvent(event);
        return true;
    }
}
