/*
 * TextView that fills its whole canvas with color UJP_FD4F57 when enabled or UJP_808080 when
 * disabled, and then draws its text over that fill.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvania.android.phone.R;

public class UnEnableTextView extends TextView {

    /**
     * Holds the last value given to setEnabled so that onDraw can read it; starts true.
     */
    private boolean enabled = true;

    public UnEnableTextView(Context context) {
        super(context);
    }

    public UnEnableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnEnableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UnEnableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        // invalidate makes onDraw run again so the fill matches the new state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (enabled) {
            canvas.drawColor(getResources().getColor(R.color.UJP_FD4F57));
        } else {
            canvas.drawColor(getResources().getColor(R.color.UJP_808080));
        }
        // The superclass draws after the fill, so the text lands on top of it.
        super.onDraw(canvas);
    }
}
