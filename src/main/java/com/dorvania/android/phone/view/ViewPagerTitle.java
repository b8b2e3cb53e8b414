/*
 * RelativeLayout for a pager title whose constructors only forward to RelativeLayout; after
 * inflation it looks up the children tv_1, tv_2 and iv_indicator by id.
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

public class ViewPagerTitle extends RelativeLayout {

    public ViewPagerTitle(Context context) {
        super(context);
    }

    public ViewPagerTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewPagerTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        // super runs first so the children from XML are attached before the lookups below; an id
        // missing from the layout yields null, and casting null does not throw.
        super.onFinishInflate();
        TextView hotTv = (TextView) findViewById(R.id.tv_1);
        TextView activityTv = (TextView) findViewById(R.id.tv_2);
        ImageView indicator = (ImageView) findViewById(R.id.iv_indicator);

    }
}
