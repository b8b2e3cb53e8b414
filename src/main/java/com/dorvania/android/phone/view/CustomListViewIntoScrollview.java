/*
 * List view measured with an almost unlimited height so it can grow to its full content inside a
 * scroll view.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.custom.vg.list.CustomListView;

/**
 * 自定义listview,用来在scrollview中显示完整效果
 */
public class CustomListViewIntoScrollview extends CustomListView {

    public CustomListViewIntoScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in the 30 size bits of a
        // MeasureSpec.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
