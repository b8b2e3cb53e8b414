/*
 * Lays out its children left to right in rows and starts a new row whenever the next child would
 * pass the right edge less the horizontal padding. onMeasure measures each child at its natural
 * size and counts the rows to set the height. onLayout repeats the same wrapping to place the
 * children, so both methods depend on the same sizes and spacing.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorvania.android.phone.util.DensityUtil;

public class AutoChangeLineView extends ViewGroup{

    private int horizontalSpacing = DensityUtil.dp2px(getContext(), 8f);

    private int verticalSpacing = DensityUtil.dp2px(getContext(), 12f);

    private int paddingNone = DensityUtil.dp2px(getContext(), 30f);

    private int paddingHorizontal = DensityUtil.dp2px(getContext(), 16f);

    private int paddingBottom = DensityUtil.dp2px(getContext(), 20f);


    public AutoChangeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoChangeLineView(Context context) {
        super(context);
    }

    public AutoChangeLineView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(21)
    public AutoChangeLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean b, int i, int i2, int right, int i3) {
        int childCount = getChildCount();
        // i is the left edge and right the right edge, so this is the view width less the right
        // padding. A child whose right edge would pass it moves to the next row.
        int currentRowWidth = right - i - paddingHorizontal;
        // 计算viewgroup宽度
        int count = 1;
        int tempX = paddingHorizontal;
        int tempY;
        for (int m=0; m<childCount; ++m) {
            View view = getChildAt(m);

            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            // With width 360, padding 16, spacing 8 and children 100 wide, tempX becomes 124, 232,
            // 340, then 448. That passes 344 (360 less the right padding), so the fourth child wraps
            // and tempX is reset to 116.
            tempX += horizontalSpacing + width;

            if (tempX > currentRowWidth) {
                tempX = paddingHorizontal + width;
                ++count;
            }

            // Each row is the child's height plus verticalSpacing tall, using the current child's
            // height, so rows line up only when children share one height. The first row's top
            // sits verticalSpacing below the view's top.
            tempY = count * (height + verticalSpacing);

            // The first child's tempX includes one extra spacing, so the child is shifted back to
            // start at paddingHorizontal and tempX is reset to its right edge; a width of 100
            // gives left 16 and right 116.
            if (m == 0) {
                view.layout(tempX - width - horizontalSpacing, tempY - height,
                        tempX - horizontalSpacing, tempY);
                tempX = paddingHorizontal + width;
            } else {
                view.layout(tempX - width, tempY - height, tempX, tempY);
            }

        }

    }

    @Override
    protected void onMeasure(int i, int i2) {

        int rowCount = 1;
        int tempX = 0;
        int tempY = 0;
        int maxLineWidth;
        // 包含左右Padding的宽度
        int contentRowWidth = View.MeasureSpec.getSize(i);

        int currentContentWidth = contentRowWidth - paddingHorizontal * 2;

        int childCount = getChildCount();

        for (int j=0; j<childCount; ++j) {
            View view = getChildAt(j);

            // A spec of 0 is UNSPECIFIED with size 0, so each child reports its own preferred size
            // whatever this view's width is.
            view.measure(0, 0);
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();

            if (j == 0) {
                maxLineWidth = viewWidth;
            } else {
                maxLineWidth = tempX + horizontalSpacing + viewWidth;
            }

            // With width 360 and padding 16, the content width is 328. Children 100 wide give 100,
            // 208, 316 and then 424, so the fourth child starts row two.
            if (maxLineWidth > currentContentWidth) {
                rowCount += 1;
                tempX = viewWidth;
            } else {
                tempX = maxLineWidth;
            }
            tempY = rowCount * (viewHeight + verticalSpacing);

        }

        // The height is the row count times the last child's height plus spacing, plus the bottom
        // padding. Two rows of 40 px children with 12 px spacing give 2 * 52 + 20 = 124 at density
        // 1. With no children, the height is just paddingBottom.
        setMeasuredDimension(contentRowWidth, tempY + paddingBottom);

    }
}
