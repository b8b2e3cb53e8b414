/*
 * Clips an ImageView's drawing to a regular hexagon. The hexagon path is rebuilt whenever the
 * view's size changes and is applied in onDraw.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 六边形裁剪的图片
 */
public class HexagonView extends ImageView {

    private final Path hexagon = new Path();

    public HexagonView(Context context) {
        super(context);
    }

    public HexagonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cleared first, or each resize would add a second hexagon to the path.
        hexagon.reset();
        float cx = w / 2f;
        float cy = h / 2f;
        // The radius fits the shorter side; a 200×100 view gets center (100, 50) and radius 50.
        float r = Math.min(w, h) / 2f;
        for (int i = 0; i < 6; i++) {
            // Starting at −90° puts the first vertex straight above the center, giving a point-up
            // hexagon.
            double angle = Math.toRadians(60 * i - 90);
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                hexagon.moveTo(x, y);
            } else {
                hexagon.lineTo(x, y);
            }
        }
        hexagon.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(hexagon);
        super.onDraw(canvas);
        canvas.restore();
    }
}
