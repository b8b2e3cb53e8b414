/*
 * ImageView that clips its image to a rectangle with fixed 2 dp rounded corners. The clip path is
 * rebuilt from the current width and height on every draw.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvania.android.phone.util.DensityUtil;

public class RoundRectImageView extends ImageView {
	public RoundRectImageView(Context context) {
		super(context);
	}

	public RoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onDraw(Canvas canvas) {
		// The path runs clockwise from the top edge: a straight edge, then a quarter arc inside a
		// 2r by 2r corner box, and so on round the four corners. With r = 4 px on a 100 by 60
		// view, the top edge runs from (4, 0) to (96, 0), and the top-right arc sits in the box
		// (92, 0, 100, 8).
		float roundRadius = DensityUtil.dpToPx(getContext(), 2.0F);
		Path path = new Path();
		path.moveTo(roundRadius, 0);
		path.lineTo(getWidth() - roundRadius, 0);
		path.arcTo(new RectF(getWidth() - roundRadius * 2, 0, getWidth(), 2 * roundRadius), 270, 90);
		path.lineTo(getWidth(), getHeight() - roundRadius);
		path.arcTo(new RectF(getWidth() - roundRadius * 2, getHeight() - roundRadius * 2, getWidth(), getHeight()), 0, 90);
		path.lineTo(roundRadius, getHeight());
		path.arcTo(new RectF(0, getHeight() - roundRadius * 2, roundRadius * 2, getHeight()), 90, 90);
		path.lineTo(0, roundRadius);
		path.arcTo(new RectF(0, 0, roundRadius * 2, roundRadius * 2), 180, 270);
		// Clipping before super.onDraw limits only what ImageView paints in onDraw. The view
		// background is drawn earlier and stays square.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
