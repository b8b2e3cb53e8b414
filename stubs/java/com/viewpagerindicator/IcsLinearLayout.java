// Stands in for ViewPagerIndicator's IcsLinearLayout: a LinearLayout that takes its divider from
// the style the theme attribute names.
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.LinearLayout;

public class IcsLinearLayout extends LinearLayout {
    private static final int[] DIVIDER_ATTRS = {
            android.R.attr.divider, android.R.attr.showDividers, android.R.attr.dividerPadding
    };

    public IcsLinearLayout(Context context, int themeAttr) {
        super(context);
        TypedArray a = context.obtainStyledAttributes(null, DIVIDER_ATTRS, themeAttr, 0);
        // The platform LinearLayout draws this divider here, whereas the library class draws its
        // dividers itself.
        setDividerDrawable(a.getDrawable(0));
        setShowDividers(a.getInt(1, SHOW_DIVIDER_NONE));
        setDividerPadding(a.getDimensionPixelSize(2, 0));
        a.recycle();
    }
}
