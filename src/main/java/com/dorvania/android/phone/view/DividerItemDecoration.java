/*
 * Draws a solid divider after each RecyclerView child and reserves room for it. getItemOffsets
 * widens each item's bottom edge (vertical) or right edge (horizontal) by dividerHeight. onDraw
 * then paints a dividerColor rectangle into that gap, choosing drawVertical or drawHorizontal from
 * the orientation checked in the constructor. With showFirstDivider, the item at adapter position
 * 0 also gets the same gap and rectangle before it.
 */
package com.dorvania.android.phone.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.LogUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            R.attr.recyclerDividerColor, R.attr.recyclerDividerHeight
    };

    public static final int HORIZONTAL = 0;

    public static final int VERTICAL = 1;

    private Paint paint;
    private int dividerHeight;
    private int orientation;
    private int dividerColor;
    /**
     * When true, position 0 gets an extra leading divider in both the offsets and the drawing; the
     * three-argument constructor leaves it false.
     */
    private boolean showFirstDivider;

    public DividerItemDecoration(int orientation, int dividerColor, int dividerHeight) {
        this.dividerColor = dividerColor;
        this.dividerHeight = dividerHeight;
        // Validation goes through setOrientation, so any value other than HORIZONTAL (0) or
        // VERTICAL (1) throws IllegalArgumentException during construction.
        setOrientation(orientation);
    }

    public DividerItemDecoration(boolean showFirstDivider, int orientation, int dividerColor,
            int dividerHeight) {
        this(orientation, dividerColor, dividerHeight);
        this.showFirstDivider = showFirstDivider;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        // The Paint is rebuilt from dividerColor on every draw pass; drawVertical and
        // drawHorizontal read this field, so calling them directly needs an earlier onDraw to have
        // set it.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(dividerColor);

        if (orientation == VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The band starts below the child's bottom margin and is dividerHeight tall, across
            // the padded width; e.g. bottom 200, margin 8, height 2 paints y 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, paint);
            // getChildPosition maps the on-screen child to its adapter position, so the leading
            // divider, ending just above the top margin, is drawn only while item 0 is laid out.
            if (showFirstDivider && parent.getChildPosition(child) == 0) {
                final int firstBottom = child.getTop() - params.topMargin;
                c.drawRect(left, firstBottom - dividerHeight, right, firstBottom, paint);
            }
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Mirrors the vertical case along x: the band starts past the child's right margin, is
            // dividerHeight wide and spans the padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerHeight;
            canvas.drawRect(left, top, right, bottom, paint);
            if (showFirstDivider && parent.getChildPosition(child) == 0) {
                final int firstRight = child.getLeft() - params.leftMargin;
                canvas.drawRect(firstRight - dividerHeight, top, firstRight, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        LogUtils.debug("test mOrientation = " + orientation + "  mDividerHeight = " + dividerHeight);
        if (orientation == VERTICAL) {
            if (showFirstDivider && position == 0) {
                outRect.set(0, dividerHeight, 0, dividerHeight);
            } else {
                outRect.set(0, 0, 0, dividerHeight);
            }
        } else {
            if (showFirstDivider && position == 0) {
                outRect.set(dividerHeight, 0, dividerHeight, 0);
            } else {
                outRect.set(0, 0, dividerHeight, 0);
            }
        }
    }
}
