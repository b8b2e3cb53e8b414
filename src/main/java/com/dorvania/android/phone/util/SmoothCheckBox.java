/*
 * Draws a round check box as a colored floor circle, a white inner circle that shrinks to reveal
 * it, and a tick stroke that grows in steps. The fields fillProgress, scaleProgress, tickProgress,
 * isDraw and currentFloorColor are the shared drawing state. setChecked writes them directly,
 * while the two start methods pass each animated value to update-listener objects built around
 * this view. onDraw only reads that state, except tickProgress, which drawTick advances. The
 * listener is told of each change at once, before any animation ends.
 */
package com.dorvania.android.phone.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 带动画的圆形勾选框：选中时底色填满并画出对勾，取消时底色收回
 */
public class SmoothCheckBox extends View {

    /**
     * 选中后的底色
     */
    public static final int CHECKED_FLOOR_COLOR = 0xFFFB4747;
    /**
     * Milliseconds: the scale and uncheck animations take 300, the check fill takes 200, and the
     * tick runnable is posted 300 after a check starts.
     */
    private static final int DURATION = 300;

    public interface CheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    // 内圆（白色）的比例：1 未选中，0 选中
    float fillProgress = 1f;
    /**
     * Multiplies the drawn radius; the scale animators run 1 → 0.8 → 1, giving a brief shrink and
     * regrow.
     */
    float scaleProgress = 1f;
    /**
     * Fraction of the tick path that is drawn, from 0 to 1; drawTick raises it by 0.1 per draw.
     */
    float tickProgress = 0f;
    int floorColor = 0xFFDFDFDF;
    int uncheckedFloorColor = CHECKED_FLOOR_COLOR;
    int currentFloorColor = floorColor;
    /**
     * The tick is drawn only while this and checked are both true.
     */
    boolean isDraw = false;

    private boolean checked;
    private CheckedChangeListener listener;
    private final Paint floorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerPaint.setColor(Color.WHITE);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        setOnClickListener(new CheckBoxClickListener(this));
    }

    /**
     * 按 ratio 混合两种颜色：ratio 为 1 时是 from，为 0 时是 to
     */
    public static int blendColor(int from, int to, float ratio) {
        // Example: channel 200 in from and 100 in to, at ratio 0.25, gives 200×0.25 + 100×0.75 =
        // 125; the int cast drops any fraction.
        float inverse = 1f - ratio;
        int a = (int) (Color.alpha(from) * ratio + Color.alpha(to) * inverse);
        int r = (int) (Color.red(from) * ratio + Color.red(to) * inverse);
        int g = (int) (Color.green(from) * ratio + Color.green(to) * inverse);
        int b = (int) (Color.blue(from) * ratio + Color.blue(to) * inverse);
        return Color.argb(a, r, g, b);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 直接切换状态，不带动画
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Jumps straight to the end state: when checked there is no white circle and the tick is
        // complete and shown at once.
        fillProgress = checked ? 0f : 1f;
        scaleProgress = 1f;
        tickProgress = checked ? 1f : 0f;
        isDraw = checked;
        currentFloorColor = checked ? CHECKED_FLOOR_COLOR : floorColor;
        invalidate();
        // The listener is told even when the state did not change.
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    /**
     * 切换状态，animate 为 true 时带动画
     */
    public void setChecked(boolean checked, boolean animate) {
        if (!animate) {
            setChecked(checked);
            return;
        }
        this.checked = checked;
        // Hides the tick and resets it, so it grows again from nothing once drawing is turned back
        // on.
        isDraw = false;
        tickProgress = 0;
        if (checked) {
            startCheckedAnimation();
        } else {
            startUnCheckedAnimation();
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void toggle() {
        checked = !checked;
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    public void startCheckedAnimation() {
        ValueAnimator fill = ValueAnimator.ofFloat(1f, 0f);
        // Two thirds of DURATION, which is 200 ms, so the floor is fully revealed before the 300
        // ms scale animation ends.
        fill.setDuration(DURATION * 2 / 3);
        fill.setInterpolator(new LinearInterpolator());
        fill.addUpdateListener(new CheckBoxColorUpdateListener(this));
        fill.start();

        ValueAnimator scale = ValueAnimator.ofFloat(1f, 0.8f, 1f);
        scale.setDuration(DURATION);
        scale.addUpdateListener(new CheckBoxScaleUpdateListener(this));
        scale.start();

        // 底色填满后再画对勾
        postDelayed(new CheckBoxCheckedRunnable(this), DURATION);
    }

    public void startUnCheckedAnimation() {
        ValueAnimator fill = ValueAnimator.ofFloat(0f, 1f);
        fill.setDuration(DURATION);
        fill.setInterpolator(new LinearInterpolator());
        fill.addUpdateListener(new CheckBoxFillUpdateListener(this));
        fill.start();

        ValueAnimator scale = ValueAnimator.ofFloat(1f, 0.8f, 1f);
        scale.setDuration(DURATION);
        scale.addUpdateListener(new CheckBoxRotateUpdateListener(this));
        scale.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 100×80 view at scaleProgress 0.8 gives a radius of 80/2 × 0.8 = 32 and a
        // border of 3.2.
        float radius = Math.min(getWidth(), getHeight()) / 2f * scaleProgress;
        float border = radius / 10f;

        floorPaint.setColor(currentFloorColor);
        canvas.drawCircle(cx, cy, radius, floorPaint);
        // The white disk sits inside a ring of width radius/10; at fillProgress 0 it vanishes and
        // only the floor color shows.
        canvas.drawCircle(cx, cy, (radius - border) * fillProgress, innerPaint);

        if (checked && isDraw) {
            drawTick(canvas, cx, cy, radius);
        }
    }

    /**
     * 对勾逐段画出，没画完就继续刷新
     */
    private void drawTick(Canvas canvas, float cx, float cy, float radius) {
        tickPath.reset();
        // The tick's corners are fractions of the radius, so the tick scales with the pulsing
        // circle.
        tickPath.moveTo(cx - radius * 0.45f, cy);
        tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
        tickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
        tickPaint.setStrokeWidth(radius / 6f);

        PathMeasure measure = new PathMeasure(tickPath, false);
        Path part = new Path();
        // Takes the first tickProgress share of the path's length, starting with a moveTo, so the
        // stroke grows from its left end.
        measure.getSegment(0, measure.getLength() * tickProgress, part, true);
        canvas.drawPath(part, tickPaint);

        if (tickProgress < 1f) {
            // Ten steps of 0.1 take it from 0 to 1, and Math.min keeps float rounding from
            // overshooting; each step posts CheckBoxInvalidateRunnable 10 ms later.
            tickProgress = Math.min(1f, tickProgress + 0.1f);
            postDelayed(new CheckBoxInvalidateRunnable(this), 10);
        }
    }
}
