/*
 * Shows an image inside a circle with an optional ring around it. Each draw lets the image view
 * paint first, then covers the result with a newly built mask bitmap that is filled with
 * frontColor outside a transparent circle, and then strokes the ring on top. Both steps size
 * themselves from the smaller of width and height and share one Paint, which each step resets
 * before use.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvania.android.phone.R;

public class CircleView extends ImageView {

    private Paint paint;
    int frontColor = 0xffffffff;
    private int strokeWidth;
    private int strokeColor;

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleView, defStyleAttr, 0);
        strokeWidth = ta.getDimensionPixelSize(0, 0);
        strokeColor = ta.getColor(1, 0);
        frontColor = ta.getColor(2, 0xffffffff);
        ta.recycle();

        init();
    }

    public CircleView(Context context) {
        super(context);

        init();
    }

    private void init() {
        // Insets the image by the stroke width so the ring does not overlap it; the
        // single-argument constructor reaches this with a stroke width of 0.
        setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        paint = new Paint();
    }

    /**
     * 重写onDraw
     * [1] 绘制遮罩
     * [2] 绘制空心圆
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制遮罩
        canvas.drawBitmap(createMask(), 0, 0, null);

        // 绘制空心圆
        drawRing(canvas);
    }

    /**
     * 绘制空心圆
     */
    private void drawRing(Canvas canvas) {
        // The reset clears the CLEAR transfer mode left by createMask, which would otherwise erase
        // pixels instead of painting the ring.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);

        int width = getWidth() > getHeight() ? getHeight() : getWidth();
        // The radius subtracts the stroke so the stroke stays inside the square: width 100 and
        // stroke 4 give radius 48, painted from 46 to 50.
        canvas.drawCircle(width / 2, width / 2, (width - strokeWidth) / 2, paint);
    }

    /**
     * 绘制遮罩
     */
    private Bitmap createMask() {
        paint.reset();
        paint.setAntiAlias(true);

        int width = getWidth() > getHeight() ? getHeight() : getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // [1] 绘制背景图
        paint.setColor(frontColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // [2] 绘制圆形
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);

        // [3] 挖空圆形区域
        paint.setColor(Color.TRANSPARENT);
        // CLEAR empties every pixel under the circle, leaving frontColor only in the corners
        // outside it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
        return bitmap;
    }

    public void setFrontColor(int frontColor) {
        this.frontColor = frontColor;
        invalidate();
    }
}
