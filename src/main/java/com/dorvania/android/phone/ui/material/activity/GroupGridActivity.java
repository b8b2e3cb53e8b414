/*
 * Supplies the activity_group_grid layout to BaseActivity and leaves view and listener setup
 * empty, so the screen shows only what that layout declares.
 */
package com.dorvania.android.phone.ui.material.activity;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.BaseActivity;

public class GroupGridActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group_grid;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {

    }
}
