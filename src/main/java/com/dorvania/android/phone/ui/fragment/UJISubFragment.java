/*
 * Loads the ratings list for the current user id. initViews attaches a BuyerAdapter to the list
 * view, then initToolbar shows the loading dialog and starts a GET parsed by BuyerListParser.
 * BuyerCommentsCallback hides the dialog on either outcome, and on success stores the list in
 * buyers and hands it to adapter. So adapter must already be set when the request returns, which
 * the initViews-then-initToolbar order provides.
 */
package com.dorvania.android.phone.ui.fragment;

import android.widget.ListView;

import com.android.volley.Request;
import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.Buyer;
import com.dorvania.android.phone.net2.ApiUrls;
import com.dorvania.android.phone.parser.BuyerListParser;
import com.dorvania.android.phone.ui.adapter.BuyerAdapter;
import com.dorvania.android.phone.util.ApiClient;

import java.util.ArrayList;

/**
 * 买手评价: the buyers' ratings list of BuyerCommentsActivity, loaded once when the view is set up.
 */
public class UJISubFragment extends BaseFragment {

    BuyerAdapter adapter;
    ArrayList<Buyer> buyers;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uji_sub;
    }

    @Override
    protected void initViews() {
        ListView listView = findView(R.id.lv_buyer_comments);
        adapter = new BuyerAdapter(activity);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initToolbar() {
        activity.showLoadingDialog();
        String userId = DorvaNia.userInfo == null ? "0" : DorvaNia.userInfo.data.user_id;
        ApiClient.executeRequest(Request.Method.GET, null, false, ApiUrls.getBuyerPingjiaListUrl(userId), this,
                null, new BuyerListParser(), null, null, null, null, null, new BuyerCommentsCallback(this),
                null, null, null);
    }
}
