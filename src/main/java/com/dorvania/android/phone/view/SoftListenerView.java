/*
 * Layout that reports keyboard show and hide to an OnSoftInputChangeListener by comparing the old
 * and new heights in onSizeChanged, with a dimension resource as the minimum change.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;

public class SoftListenerView extends LinearLayout {
	
	private OnSoftInputChangeListener softInputListener;
	public interface OnSoftInputChangeListener{
		public void onKeyboardShown( );

		public void onKeyboardHidden( );
	}
	
	public void setOnSoftInputOpenListener(OnSoftInputChangeListener softInputListener) {
		this.softInputListener = softInputListener;
	}
	
	

	public SoftListenerView(Context context) {
		super(context);
	}

	public SoftListenerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SoftListenerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SoftListenerView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (softInputListener != null) {
			// Example: threshold 100 px and a height going from 1800 to 1000 shrinks by 800,
			// reported as shown unless 800 equals the gap between DorvaNia.screenHeight and
			// screenWidth, as when width and height swap.
			int measure = getResources().getDimensionPixelSize(R.dimen.soft_input_hide_show_check);
			if ((h + measure < oldh)
					&& (oldh - h)!=Math.abs(DorvaNia.screenHeight - DorvaNia.screenWidth)) {// 键盘显示
				softInputListener.onKeyboardShown();
			} else if ((h - measure > oldh)
					&& (h-oldh)!=Math.abs(DorvaNia.screenHeight - DorvaNia.screenWidth)) {// 键盘隐藏
				softInputListener.onKeyboardHidden();
			}

			// super.onSizeChanged runs only while a listener is set.
			super.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
