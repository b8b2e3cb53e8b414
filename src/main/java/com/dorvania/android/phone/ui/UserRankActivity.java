/*
 * Screen that only inflates activity_user_rank; it looks up no views and sets no listeners.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;

public class UserRankActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_rank;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }
}
