/*
 * Item decoration whose layout is fixed at construction. In header mode only top offsets are set,
 * with a separate value for position 0. In horizontal mode every item after position 0 gets
 * spacing, and the items at multiples of spanCount also get a right offset. Otherwise every grid
 * item gets left and bottom spacing, with top spacing for the first row and right spacing for the
 * last column.
 */
package com.dorvania.android.phone.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean horizontal;
    private int spanCount;
    private int headerSpacing;
    private boolean headerEnabled = false;

    public SpacingItemDecoration (@android.support.annotation.NonNull int headerSpacing, @android.support.annotation.NonNull int spacing, @android.support.annotation.NonNull boolean horizontal, @android.support.annotation.NonNull int spanCount, @android.support.annotation.NonNull boolean headerEnabled) {
        this.spacing = spacing;
        this.horizontal = horizontal;
        this.spanCount = spanCount;
        this.headerEnabled = headerEnabled;
        this.headerSpacing = headerSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int postion = parent.getChildAdapterPosition(view);
        // headerEnabled overrides horizontal.
        if (headerEnabled) {
            if (postion == 0) {
                outRect.top = headerSpacing;
            } else {
                outRect.top = spacing;
            }
        } else if (horizontal) {
            if (postion != 0) {
                outRect.left = spacing;
                outRect.bottom = spacing / 2;
                // Only positions 1 to spanCount get top spacing: with spanCount 3, positions 1, 2
                // and 3 do, while 4 does not.
                if (postion < 1 || postion > spanCount) {
                } else {
                    outRect.top = spacing;
                }
                if (postion % spanCount == 0)
                    outRect.right = spacing;
            }
        } else {
            // spanCount must be nonzero in this branch and in the horizontal one, because % by
            // zero throws ArithmeticException.
            if (postion >= 0 && postion < spanCount) {
                outRect.top = spacing;
            }
            // The position becomes 1-based so that the last column gives a multiple: with
            // spanCount 3, positions 2 and 5 become 3 and 6 and get right spacing.
            postion++;
            if (postion % spanCount == 0)
                outRect.right = spacing;
            outRect.left = spacing;
            outRect.bottom = spacing;
        }
    }
}
