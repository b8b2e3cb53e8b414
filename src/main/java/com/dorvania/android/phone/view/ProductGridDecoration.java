/*
 * Item decoration for product grids of two or three columns whose spacings are computed once at
 * construction with DensityUtil.a. getItemOffsets sets a larger top offset for the first row and a
 * smaller one for later rows, and chooses the side offsets by column. It sets every side to zero
 * when the decoration is disabled.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvania.android.phone.util.DensityUtil;

public class ProductGridDecoration extends RecyclerView.ItemDecoration {

    boolean disabled = false;
    boolean reverse;
    int spanCount;
    int outerSpacing;
    int innerSpacing;
    int columnSpacing;
    int rowSpacing;
    int topSpacing;
    int firstRowTopSpacing;

    public ProductGridDecoration(Context context, @android.support.annotation.NonNull boolean reverse, @android.support.annotation.NonNull int spanCount) {
        this.spanCount = spanCount;
        this.reverse = reverse;
        outerSpacing = DensityUtil.a(context, 6.0F);
        innerSpacing = DensityUtil.a(context, 3.0F);
        columnSpacing = DensityUtil.a(context, 3.0F);
        rowSpacing = DensityUtil.a(context, 1.0F);
        topSpacing = DensityUtil.a(context, 6.0F);
        // The first-row top adds a further DensityUtil.a(context, 3.0F) to rowSpacing, so the top
        // row sits further from the edge than the rows below it.
        firstRowTopSpacing = rowSpacing + DensityUtil.a(context, 3.0F);

    }

    /**
     * Leaves spanCount and all spacings at 0. Unless disabled is true, no branch in getItemOffsets() matches,
     * so no offsets are set.
     */
    public ProductGridDecoration(Context context, boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // disabled overrides spanCount.
        if (disabled) {
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
        } else {
            // A view without an adapter position gives -1, which the checks below treat as first
            // row.
            int postion = parent.getChildAdapterPosition(view);
            // With three columns only top and left are set; the right offset is left as it is.
            if (spanCount == 3) {
                if (postion < 3)
                    outRect.top = firstRowTopSpacing;
                else
                    outRect.top = rowSpacing;
                outRect.left = columnSpacing;
            } else if (spanCount == 2) {
                if (postion < 2)
                    outRect.top = firstRowTopSpacing;
                else
                    outRect.top = rowSpacing;

                // The position becomes 1-based so that even values mark the second column.
                // Position 0 becomes 1, giving a full left and a half right offset; position 1
                // becomes 2, giving the reverse. With a columnSpacing of 9 the half is 4.
                postion++;
                if (postion % 2 == 0) {
                    outRect.left = columnSpacing / 2;
                    outRect.right = columnSpacing;
                } else {
                    outRect.left = columnSpacing;
                    outRect.right = columnSpacing / 2;
                }
            }
        }
    }
}
