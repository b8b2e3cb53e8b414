/*
 * Shows the logged-in user's balance from DorvaNia.userInfo once, when the views are set up. No
 * request is made, and with no user the text view keeps its layout text.
 */
package com.dorvania.android.phone.ui.fragment;

import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;

/**
 * 我的余额: the balance of the logged-in user.
 */
public class UserMoneyFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_money;
    }

    @Override
    protected void initViews() {
        TextView moneyView = findView(R.id.tv_user_money);
        if (DorvaNia.userInfo != null) {
            moneyView.setText(DorvaNia.userInfo.data.balance);
        }
    }

    @Override
    protected void initToolbar() {
    }
}
