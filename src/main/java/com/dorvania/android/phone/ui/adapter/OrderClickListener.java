/*
 * One listener per bound order row handles the row and both of its buttons. With no tag_btn_action
 * it opens OrderDetailActivity; otherwise it runs that code against this order. Server actions
 * show the adapter activity's loading dialog and pass the adapter to their callbacks. Alipay runs
 * on a new thread through AlipayRunnable, which reports to the adapter's payResultHandler.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.OrderList;
import com.dorvania.android.phone.ui.CommentProductActivity_v4;
import com.dorvania.android.phone.ui.OrderDetailActivity;
import com.dorvania.android.phone.ui.PostActivity;
import com.dorvania.android.phone.util.ApiClient;

/**
 * One order row: the row opens the detail, a button runs the action in its tag_btn_action.
 */
class OrderClickListener implements View.OnClickListener {

    final OrderListAdapter parent;
    final OrderList.Order order;

    OrderClickListener(OrderListAdapter parent, OrderList.Order order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Object action = v.getTag(R.id.tag_btn_action);
        // The adapter never tags the row view itself, so a row click always lands here.
        if (action == null) {
            open(OrderDetailActivity.class, OrderDetailActivity.EXTRA_ORDER_ID);
            return;
        }
        switch ((Integer) action) {
            case 1:
                parent.activity.showLoadingDialog();
                // Unlike the detail screen, confirm and cancel go out here without a confirmation
                // dialog.
                ApiClient.confirmReceipt(parent.activity, order.order_id, new OrderConfirmCallback(parent));
                break;
            case 2:
                open(CommentProductActivity_v4.class, CommentProductActivity_v4.EXTRA_ORDER_ID);
                break;
            case 3:
                // Same format as the detail screen; for example,
                // out_trade_no="A1"&total_fee="9.90".
                String payInfo = "out_trade_no=\"" + order.order_sn + "\"&total_fee=\"" + order.order_amount + "\"";
                new Thread(new AlipayRunnable(parent, payInfo, order)).start();
                break;
            case 4:
                parent.activity.showLoadingDialog();
                ApiClient.cancelOrder(parent.activity, order.order_id, new OrderActionCallback(parent));
                break;
            case 5:
                open(PostActivity.class, PostActivity.EXTRA_ORDER_ID);
                break;
        }
    }

    private void open(Class target, String orderIdKey) {
        Intent intent = new Intent(parent.activity, target);
        // Each target reads the order id under its own key, which the caller passes in.
        intent.putExtra(orderIdKey, order.order_id);
        parent.activity.startActivity(intent);
    }
}
