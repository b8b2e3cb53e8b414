/*
 * Rating row built from an inflated layout. Once inflation finishes, it looks up its title, rating
 * bar and score text by ID and attaches a RatingChangeListener to the bar. Callers set the title
 * and read the current rating back as a whole-number string.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.StringHelper;

/**
 * 评价打分
 */
public class EvaluateView extends RelativeLayout {

    private TextView titleView;
    private RatingBar ratingBar;
    TextView scoreView;

    public EvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EvaluateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public EvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluateView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // setTitle and getScore depend on these lookups, so they may only be called after
        // inflation, and the layout must contain all three IDs.
        titleView = (TextView) findViewById(R.id.tv_ratio);
        ratingBar = (RatingBar) findViewById(R.id.rb_ratio);
        scoreView = (TextView) findViewById(R.id.tv_ratio_score);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getScore() {
        // The rating is truncated, so 3.5 stars becomes 3 before formatting.
        return StringHelper.intToString((int) ratingBar.getRating());
    }
}
