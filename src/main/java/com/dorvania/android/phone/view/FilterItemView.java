/*
 * Filter entry inflated from a layout that shows a title. After inflation it finds its title text
 * and a check-cancel image by ID, and setText writes to the title.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;

/**
 * 筛选项
 */
public class FilterItemView extends RelativeLayout {

    private TextView titleView;
    private ImageView checkedCancelView;

    public FilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterItemView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setText depends on this lookup, so it may only be called once inflation has finished and
        // the layout holds tv_filter_title.
        titleView = (TextView) findViewById(R.id.tv_filter_title);
        checkedCancelView = (ImageView) findViewById(R.id.iv_checked_cancel);
    }

    public void setText(String text) {
        titleView.setText(text);
    }
}
