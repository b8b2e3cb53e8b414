/*
 * Shows the cart count as text and keeps it current through a local broadcast. When the view is
 * attached, it registers an inner receiver with the application's LocalBroadcastManager for the
 * cart-change action. When it is detached, it unregisters that receiver. On each matching
 * broadcast the receiver reads the count from the application object and sets it as the view's
 * text, so the text changes only when a broadcast arrives while the view is attached.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.util.StringHelper;

/**
 * 购物车数量TextView
 */
public class CartCountTextView extends TextView {

    private CartCountReceiver receiver;

    /*
     * -----[初始化方法]-----
     */
    public CartCountTextView(Context context) {
        super(context);
    }

    public CartCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CartCountTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // [初始化广播]
        DorvaNia app = (DorvaNia) DorvaNia.appContext;
        LocalBroadcastManager localBroadcastManager = app.getLocalBroadcastManager();
        app.initSession();
        // A new receiver is created on each attach, and detach unregisters it and drops it, so
        // attach and detach must stay paired to avoid a second registration.
        receiver = new CartCountReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_cart_count_change");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // [移除广播]
        if (receiver != null) {
            DorvaNia app = (DorvaNia) DorvaNia.appContext;
            LocalBroadcastManager localBroadcastManager = app.getLocalBroadcastManager();
            localBroadcastManager.unregisterReceiver(receiver);
        }

        receiver = null;
    }

    /*
     * ------[初始化cart数量显示的广播消息接收器]------
     */
    class CartCountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The count is read from the application object, not from the intent extras, so the
            // broadcast only signals that the count has changed.
            if ("action_cart_count_change".equals(intent.getAction())) {
                DorvaNia app = (DorvaNia) DorvaNia.appContext;
                CartCountTextView.this.setText(StringHelper.intToString(app.getCartCount()));
            }
        }
    }
}
