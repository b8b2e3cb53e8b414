/*
 * Dialog button listener that runs the activity's payOrder with the view captured at construction;
 * the dialog and the button index are ignored.
 */
package com.dorvania.android.phone.ui;

import android.content.DialogInterface;
import android.view.View;

class OrderConfirmClickListener implements DialogInterface.OnClickListener{

    final OrderDetailActivity activity;
    final View view;

    OrderConfirmClickListener(OrderDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.payOrder(view);
    }
}
