/*
 * Registration screen that only hosts a new PhoneRegistFragment in its content frame and wires no
 * listeners of its own.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.fragment.PhoneRegistFragment;

/**
 * 注册页面
 *
 */
public class RegistActivity extends BaseActivity {
    public static final int REQUEST_CODE = 12;
    private PhoneRegistFragment registFragment;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reginster;
    }

    @Override
    protected void initViews() {
        registFragment = new PhoneRegistFragment();
        // replace swaps out any fragment already in fl_content instead of stacking another on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, registFragment).commit();
    }

    @Override
    protected void initListeners() {

    }

}
