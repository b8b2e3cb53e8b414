/*
 * Dialog button listener that runs the activity's cancelOrder with the view captured at
 * construction, whatever button index arrives.
 */
package com.dorvania.android.phone.ui;

import android.content.DialogInterface;
import android.view.View;

class OrderCancelClickListener implements DialogInterface.OnClickListener{

    final OrderDetailActivity activity;
    final View view;

    OrderCancelClickListener(OrderDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelOrder(view);
    }
}
