/*
 * Fills ListFragment_New's list with coupons, replacing it or appending the next page according to
 * the append flag set at construction. A first load with no coupons shows an inflated empty layout
 * whose button uses the fragment's EmptyButtonClickListener. Any failure shows a text-only empty
 * view instead.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.view.View;
import android.widget.Button;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.Coupons;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class CouponsCallback extends SimpleRequestCallback<Coupons> {

    final ListFragment_New fragment;
    /**
     * When append is true, results are appended to the list; when false, they replace it.
     */
    final boolean append;

    CouponsCallback(ListFragment_New fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onSuccess(Coupons coupons) {
        fragment.activity.hideLoadingDialog();
        fragment.refreshRecycler.finishRefresh();
        fragment.loading = false;
        // Only a replacing load can show the empty layout. An empty appended page just hides the
        // empty view and appends nothing.
        if (!append) {
            if (coupons.data.coupons.size() == 0) {
                View view = View.inflate(fragment.activity, R.layout.ui_coupon_empty_layout, null);
                Button btnGoGetCoupon = (Button) view.findViewById(R.id.btn_goget_coupon);
                btnGoGetCoupon.setOnClickListener(fragment.new EmptyButtonClickListener());
                fragment.showEmptyView(view);
            } else {
                fragment.hideEmptyView();
                fragment.listAdapter.setData(coupons.data.coupons);
            }
        } else {
            fragment.hideEmptyView();
            fragment.listAdapter.appendItems(coupons.data.coupons);
        }
    }

    @Override
    public void handleFailure(int code, int connectErrCode, String errMessage) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        fragment.refreshRecycler.finishRefresh();
        // Failure shows the same fixed text whatever the code or message. This also happens for
        // appending loads, not only the first page.
        fragment.showEmptyView("还没有优惠券");
    }
}
