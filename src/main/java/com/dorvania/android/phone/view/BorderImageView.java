/*
 * An ImageView that draws a 1-pixel border over its image. The color comes from the
 * BorderImageView styleable, or from a default color resource when none is given.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvania.android.phone.R;

public class BorderImageView extends ImageView{

    private int borderColor;

    public BorderImageView(Context context) {
        super(context);
        borderColor = getResources().getColor(R.color.UJP_DADADA);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @TargetApi(21)
    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BorderImageView);
            // Index 0 is the first attribute of the styleable, and the default color applies when
            // that attribute is absent. With null attrs, borderColor stays 0.
            borderColor = ta.getColor(0, getResources().getColor(R.color.UJP_DADADA));
            ta.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the border sits on top of it.
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setStrokeWidth(1.0f);

        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);

        // The rectangle is inset by one pixel so that the stroke, which is centered on its path,
        // stays inside the view bounds.
        canvas.drawRect(1.0f, 1.0f, getWidth() - 1.0f, getHeight() - 1.0f, paint);
    }

}
