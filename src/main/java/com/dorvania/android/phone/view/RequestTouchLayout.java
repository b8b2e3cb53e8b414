/*
 * RelativeLayout that claims every touch stream reaching its own onTouchEvent. Taps and drags that
 * no child handles stop here and do not pass to the parent or to views beneath it.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RequestTouchLayout extends RelativeLayout {
	public RequestTouchLayout(Context context) {
		super(context);
	}

	public RequestTouchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RequestTouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RequestTouchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

}
