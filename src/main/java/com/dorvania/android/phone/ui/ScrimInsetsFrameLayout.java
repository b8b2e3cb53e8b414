/*
 * A frame layout that keeps the latest system window insets and paints a scrim drawable over those
 * inset strips, on top of its children. loadAttributes reads the drawable and turns drawing off.
 * fitSystemWindows stores the insets, turns drawing on only when a drawable exists, requests a
 * redraw and reports the insets to an optional callback. draw then paints four bands from the
 * stored insets.
 */
package com.dorvania.android.phone.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorvania.android.phone.R;

/**
 * {@link FrameLayout} that consumes the system window insets and draws a scrim
 * drawable over the inset areas.
 */
@Deprecated
public class ScrimInsetsFrameLayout extends FrameLayout {

    private Rect lastInsets;
    private Drawable scrimDrawable;
    private Rect drawBounds = new Rect();
    private InsetsCallback insetsCallback;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
        loadAttributes(context, null, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Load the attributes
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        final TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.ScrimInsetsView, defStyleAttr, 0);
        if (attributes == null) {
            return;
        }

        // Reads index 0 of the ScrimInsetsView styleable; this is null when the attribute is
        // absent, which keeps the scrim off.
        scrimDrawable = attributes.getDrawable(0);

        attributes.recycle();

        // Nothing is drawn until fitSystemWindows has insets to paint.
        setWillNotDraw(true);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Kept as its own copy for draw to read later.
        this.lastInsets = new Rect(insets);
        this.setWillNotDraw(this.scrimDrawable == null);
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);

        if (insetsCallback != null) {
            insetsCallback.onInsetsChanged(insets);
        }
        return true; // consume insets
    }

    /**
     * Draw the scrim drawable.
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first so the scrim lands on top of them.
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (lastInsets != null && scrimDrawable != null) {
            // The side bands run only between the top and bottom bands, so each corner is painted
            // once. Example: a 1080 by 1920 view with top 63 and bottom 126 gets a top band over y
            // 0–63, a bottom band over y 1794–1920, and side bands over y 63–1794.
            int sc = canvas.save();
            // Offsetting by the scroll position keeps the bands fixed to the view's edges while
            // its content scrolls.
            canvas.translate(getScrollX(), getScrollY());

            // Top
            drawBounds.set(0, 0, width, lastInsets.top);
            scrimDrawable.setBounds(drawBounds);
            scrimDrawable.draw(canvas);

            // Bottom
            drawBounds.set(0, height - lastInsets.bottom, width, height);
            scrimDrawable.setBounds(drawBounds);
            scrimDrawable.draw(canvas);

            // Left
            drawBounds.set(0, lastInsets.top, lastInsets.left, height - lastInsets.bottom);
            scrimDrawable.setBounds(drawBounds);
            scrimDrawable.draw(canvas);

            // Right
            drawBounds.set(width - lastInsets.right, lastInsets.top,
                    width, height - lastInsets.bottom);
            scrimDrawable.setBounds(drawBounds);
            scrimDrawable.draw(canvas);

            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrimDrawable != null) {
            // Registering the view as the drawable's callback lets the drawable ask it to redraw.
            // onDetachedFromWindow clears it so the drawable stops referring to a detached view.
            scrimDrawable.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrimDrawable != null) {
            scrimDrawable.setCallback(null);
        }
    }

    public void setOnInsetsCallback(InsetsCallback callback) {
        this.insetsCallback = callback;
    }

    public interface InsetsCallback {
        /**
         * Receives the Rect passed to fitSystemWindows, not the stored copy.
         */
        void onInsetsChanged(Rect insets);
    }
}
