/*
 * Draws a 270° arc whose start angle comes from the time elapsed since construction, and redraws
 * on every animation frame while visible. onSizeChanged fits the arc's bounds and stroke to the
 * padded content area.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载更多时转动的圆弧
 */
public class ProgressWheel extends View {

    /**
     * 0.27° per ms is 270° per second, so one full turn takes about 1.33 s.
     */
    private static final float DEGREES_PER_MS = 0.27f;
    private static final float ARC_LENGTH = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long startTime = SystemClock.uptimeMillis();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setColor(Color.GRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        // The stroke is a twelfth of the content size but at least 2 px; a size of 48 px gives 4.
        float stroke = Math.max(2f, size / 12f);
        arcPaint.setStrokeWidth(stroke);
        // Centers the square and insets it by half the stroke, so the stroke stays inside the
        // content area.
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2f;
        bounds.set(left, top, left + size - stroke, top + size - stroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float angle = (SystemClock.uptimeMillis() - startTime) * DEGREES_PER_MS % 360f;
        canvas.drawArc(bounds, angle, ARC_LENGTH, false, arcPaint);
        // Each draw requests the next frame only while VISIBLE; otherwise the spinning stops until
        // something invalidates the view.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
