/*
 * ImageView that draws a red dot in its top-right corner while the application's cart count is
 * nonzero. registerCartReceiver subscribes to the local broadcast action_cart_count_change, whose
 * receiver re-reads the count and redraws; onDetachedFromWindow unregisters it, so after
 * reattaching the owner must register again.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.util.DensityUtil;

public class TabImageView extends ImageView{

	private boolean showMark = false;
	public TabImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public TabImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public TabImageView(Context context) {
		super(context);
		
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TabImageView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showMark) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.RED);
			// Circle of radius 3 dp centred 3 dp from the right and top edges, so it touches both.
			canvas.drawCircle(getWidth() - DensityUtil.dip2px(getContext(), 3f), DensityUtil.dip2px(getContext(), 3f), DensityUtil.dip2px(getContext(), 3f), paint);
		}
	}
	private CartCountReceiver cartCountReceiver;

	class CartCountReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// LocalBroadcastManager delivers on the main thread, so invalidate can be called
			// directly.
			if ("action_cart_count_change".equals(intent.getAction())) {
				if (((DorvaNia) DorvaNia.appContext).getCartCount() != 0) {
					showMark = true;
				} else {
					showMark = false;
				}
				invalidate();
			}
		}
		
	}
	
	public void registerCartReceiver() {
		DorvaNia dorvaniaApp = ((DorvaNia)DorvaNia.appContext);
		LocalBroadcastManager mLocalBroadcastManager = dorvaniaApp.getLocalBroadcastManager();
		// DorvaNia.appContext is cast to DorvaNia, so it must be that application instance;
		// initSession is called before registering.
		dorvaniaApp.initSession();
		cartCountReceiver = new CartCountReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_cart_count_change");
		mLocalBroadcastManager.registerReceiver(cartCountReceiver, filter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (cartCountReceiver != null) {
			((DorvaNia)DorvaNia.appContext).getLocalBroadcastManager().unregisterReceiver(cartCountReceiver);
		}
		// Cleared so a later detach does not unregister twice.
		cartCountReceiver = null;

	}

}
