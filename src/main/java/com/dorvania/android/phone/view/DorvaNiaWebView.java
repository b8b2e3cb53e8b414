/*
 * WebView subclass that adds no behaviour; each constructor forwards its arguments to the matching
 * WebView constructor.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DorvaNiaWebView extends WebView {

    public DorvaNiaWebView(Context context) {
        super(context);
    }

    public DorvaNiaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DorvaNiaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * WebView has this style-resource constructor only from Lollipop on, so callers must check the
     * API level before using it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DorvaNiaWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DorvaNiaWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    private void initSettings() {
    }
}
