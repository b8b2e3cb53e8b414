/*
 * A struck-through TextView that setPrices either fills with the market price or hides, depending
 * on how that price compares with the selling price.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvania.android.phone.util.NumberUtils;

/**
 * 划线的原价，只在原价高于售价时显示
 */
public class PassTextView extends TextView {

    public PassTextView(Context context) {
        super(context);
        init();
    }

    public PassTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // ORing adds the strike-through while keeping any paint flags already set.
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setPrices(String marketPrice, String price) {
        // Example: a market price of "99" against a price of "79" shows "¥99"; equal prices or an
        // empty market price hide the view and clear its text.
        if (TextUtils.isEmpty(marketPrice) || NumberUtils.toFloat(marketPrice) <= NumberUtils.toFloat(price)) {
            setText("");
            setVisibility(GONE);
        } else {
            setText("¥" + marketPrice);
            setVisibility(VISIBLE);
        }
    }
}
