/*
 * View whose height can be matched to the status bar height when ScreenUtil reports a translucent
 * status bar.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvania.android.phone.util.ScreenUtil;

public class StatusBarView extends View{

	
	public StatusBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StatusBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StatusBarView(Context context) {
		super(context);
	}
	
	/**
	 * Returns early without a context or a translucent status bar; needs layout params, and only
	 * rewrites the height and shows the view when the height differs.
	 */
	private void adjustHeight(){
		if (getContext() == null || !ScreenUtil.isStatusBarTranslucent())
			return;
		if (getLayoutParams().height != ScreenUtil.getStatusBarHeight(
				getContext())) {
			getLayoutParams().height = ScreenUtil.getStatusBarHeight(
					getContext());
			setVisibility(View.VISIBLE);
		}
	}


}
