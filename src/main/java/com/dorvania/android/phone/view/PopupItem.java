/*
 * A TextView option whose checked state sets both the view's selected flag and its text color,
 * switching between two fixed colors.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 筛选弹窗里的一个选项，选中时文字变为主题色
 */
public class PopupItem extends TextView {

    private static final int COLOR_CHECKED = 0xFFFB4747;
    private static final int COLOR_NORMAL = 0xFF333333;

    public PopupItem(Context context) {
        super(context);
    }

    public PopupItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }

    public void setChecked(boolean checked) {
        // The selected flag lets any state-list drawables follow the same check.
        setSelected(checked);
        setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
    }
}
