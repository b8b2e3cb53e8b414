/*
 * Loads pages of orders into ListFragment_New. On page 1, a missing or empty order list shows an
 * inflated empty layout with a shopping button; otherwise the list is replaced. Later pages
 * append. Fewer than 20 orders mark the end through needReload, while 20 or more advance
 * pageIndex. When the host is OrderActivity, the response's overview is passed up to it.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.view.View;
import android.widget.Button;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.OrderList;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.OrderActivity;

class OrderListCallback extends SimpleRequestCallback<OrderList> {

    final ListFragment_New fragment;

    OrderListCallback(ListFragment_New fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OrderList orderList) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;

        if (fragment.pageIndex == 1) {
            if (orderList.data == null || orderList.data.orders == null || orderList.data.orders.size() == 0) {
                View view = View.inflate(fragment.activity, R.layout.ui_order_empty_layout, null);
                Button btnGoShopping = (Button) view.findViewById(R.id.btn_goget_shopping);
                btnGoShopping.setOnClickListener(fragment.new EmptyButtonClickListener());
                fragment.showEmptyView(view);
            } else {
                fragment.hideEmptyView();
                fragment.listAdapter.setData(orderList.data.orders);
            }
        } else if (orderList.data != null) {
            fragment.listAdapter.addData(orderList.data.orders);
        }

        // The same null checks as page 1 treat a missing list as the last page. For example, 19
        // orders set needReload, while 20 orders move pageIndex from 2 to 3.
        if (orderList.data == null || orderList.data.orders == null || orderList.data.orders.size() < 20) {
            fragment.needReload = true;
        } else {
            fragment.pageIndex++;
            fragment.needReload = false;
        }

        fragment.refreshRecycler.finishRefresh();

        if (fragment.activity instanceof OrderActivity && orderList.data != null) {
            ((OrderActivity) fragment.activity).setOverview(orderList.data.overview);
        }
    }

    @Override
    public void handleFailure(int code, int connectErrCode, String errMessage) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        // Failure stops the spinner with setRefreshing(false) and keeps the current list and
        // pageIndex, so a retry requests the same page.
        fragment.refreshRecycler.setRefreshing(false);
    }
}
