/*
 * Image view that darkens itself while disabled: setEnabled records the state and forces a redraw,
 * and onDraw paints a color resource over the whole drawn image whenever isEnabled() is false.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dorvania.android.phone.R;

/**
 * 购物车ImageView
 * 主要针对enabled处理,在禁用的时候显示遮罩
 */
public class CartImageView extends BorderImageView {

    /**
     * This holds the last value passed to setEnabled. onDraw checks isEnabled(), not this field.
     */
    private boolean enabled;

    /*-----[初始化方法]-----*/
    public CartImageView(Context context) {
        super(context);
    }

    public CartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CartImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /*-----[setEnabled/enabled]-----*/
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        // Forces onDraw to run again so the overlay appears or disappears straight away with the
        // new state.
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isEnabled()) {
            // Drawn after super.onDraw so the color covers the image rather than sitting beneath
            // it.
            canvas.drawColor(getResources().getColor(R.color.UJP_25_000000));
        }
    }
}
