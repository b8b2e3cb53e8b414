/*
 * Image view that darkens its content with a translucent black layer and can draw a second bitmap
 * stretched across its whole area. onSizeChanged keeps the target rectangle in step with the view
 * size, and the two setters store their value and redraw.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class GradientImageView extends AppCompatImageView {

    Bitmap backBitmap;
    RectF bounds;
    int backColor;

    public GradientImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GradientImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientImageView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new RectF(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Painted over the image; backColor stays fully transparent until setBackAlpha is called.
        canvas.drawColor(backColor);
        if (backBitmap != null && !backBitmap.isRecycled()) {
            canvas.drawBitmap(backBitmap, null, bounds, null);
        }
    }

    public void setBackBitmap(Bitmap backBitmap) {
        this.backBitmap = backBitmap;
        invalidate();
    }

    public void setBackAlpha(float alpha) {
        // Alpha is a percentage: 50 gives 255 × 50 × 0.01 = 127.5, which is cast down to 127.
        backColor = Color.argb((int) (255f * alpha * 0.01f), 0, 0, 0);
        invalidate();
    }
}
