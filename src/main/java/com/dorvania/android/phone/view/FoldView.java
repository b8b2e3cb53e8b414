/*
 * Linear layout that can paint an expand or collapse arrow in its lower right corner. The expanded
 * flag picks which arrow bitmap is drawn, and showArrow turns the arrow on. Only setShowArrow
 * requests a redraw, so a change made through setExpanded shows up on the next draw.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorvania.android.phone.R;

/**
 * 折叠的框框
 */
public class FoldView extends LinearLayout {

    private boolean expanded = true;
    private boolean showArrow = false;

    public FoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default; this enables it so the arrow gets painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showArrow) {
            // [获取自己的宽/高]
            int height = this.getHeight();
            int width = this.getWidth();

            // [加载箭头的bitmap]
            Bitmap bitmap;
            if (expanded) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ui_arrow_expand);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ui_arrow_collapse);
            }

            // [贴上去]
            int bottom = bitmap.getHeight();
            // With width 300, height 100, a 20 by 12 arrow, right padding 10 and top padding 8,
            // the arrow is drawn at x 270, y 80.
            canvas.drawBitmap(bitmap, width - bitmap.getWidth() - this.getPaddingRight(),
                    height - bottom - this.getPaddingTop(), null);
        }
        super.onDraw(canvas);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        invalidate();
    }

    public boolean getShowArrow() {
        return this.showArrow;
    }

}
