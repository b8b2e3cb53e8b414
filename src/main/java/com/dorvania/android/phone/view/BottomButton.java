/*
 * A tab button that pairs a TabImageView icon with a title. Both children are found once inflation
 * finishes, so the setters work only after onFinishInflate.
 */
package com.dorvania.android.phone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;

public class BottomButton extends LinearLayout{
    TabImageView iconView;
    TextView titleView;

    public BottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomButton(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    public BottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView  = (TabImageView) findViewById(R.id.bottom_iv);
        titleView = (TextView) findViewById(R.id.bottom_tv);
    }

    public void setIcon(int iconId) {
        iconView.setImageResource(iconId);
    }

    public void setTitle(int strId) {
        titleView.setText(strId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void refreshIcon() {
        // Delegates to the icon view's registerCartReceiver.
        iconView.registerCartReceiver();
    }

}
