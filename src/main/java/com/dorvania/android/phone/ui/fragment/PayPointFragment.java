/*
 * Points screen. initViews attaches a PayPointAdapter to the list and shows the points total from
 * DorvaNia.userInfo. initToolbar shows the loading dialog and starts a GET for the point history,
 * parsed by PayPointParser and handed to a PayPointCallback built with this fragment. adapter and
 * payPoints are package-visible, so that callback can reach them.
 */
package com.dorvania.android.phone.ui.fragment;

import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.PayPoint;
import com.dorvania.android.phone.net2.ApiUrls;
import com.dorvania.android.phone.parser.PayPointParser;
import com.dorvania.android.phone.ui.adapter.PayPointAdapter;
import com.dorvania.android.phone.util.ApiClient;

import java.util.ArrayList;

/**
 * 我的积分: the points total and the history of point changes, loaded once when the view is set up.
 */
public class PayPointFragment extends BaseFragment {

    PayPointAdapter adapter;
    ArrayList<PayPoint> payPoints;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_point;
    }

    @Override
    protected void initViews() {
        TextView totalView = findView(R.id.tv_pay_points);
        ListView listView = findView(R.id.lv_pay_points);
        adapter = new PayPointAdapter(activity);
        listView.setAdapter(adapter);
        if (DorvaNia.userInfo != null) {
            totalView.setText(DorvaNia.userInfo.data.integral);
        }
    }

    @Override
    protected void initToolbar() {
        activity.showLoadingDialog();
        // With no logged-in user the request is still made, for user id "0", rather than skipped.
        String userId = DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id;
        ApiClient.executeRequest(Request.Method.GET, null, false, ApiUrls.getPayPointsUrl(userId), this,
                null, new PayPointParser(), null, null, null, null, null, new PayPointCallback(this),
                null, null, null);
    }
}
