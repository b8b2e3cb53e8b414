/*
 * Draws one timeline node: a dot near the top of the content area, with optional vertical lines
 * above and below it. All parts use one paint, and toggling either line redraws the view.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 时间轴：中间一个圆点，上下两段竖线分别由 drawTop / drawBottom 控制
 */
public class PostView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawTop = true;
    private boolean drawBottom = true;

    public PostView(Context context) {
        this(context, null);
    }

    public PostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFCCCCCC);
        // 2 dp in pixels; at density 2 the lines are 4 px wide.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDrawTop(boolean drawTop) {
        this.drawTop = drawTop;
        invalidate();
    }

    public void setDrawBottom(boolean drawBottom) {
        this.drawBottom = drawBottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        // The radius is the smaller of a quarter of the width and 5 dp; a 24 px wide view at
        // density 2 gets min(6, 10) = 6.
        float radius = Math.min(getWidth() / 4f, 5 * getResources().getDisplayMetrics().density);
        float cy = top + radius * 2;
        if (drawTop) {
            // Starts at y 0, ignoring the top padding, while the dot is offset by that padding.
            canvas.drawLine(cx, 0, cx, cy, paint);
        }
        if (drawBottom) {
            canvas.drawLine(cx, cy, cx, bottom, paint);
        }
        // Drawn last with the paint's default fill style, so the dot covers the ends of the lines
        // at its center.
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
