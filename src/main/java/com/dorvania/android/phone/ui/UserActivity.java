/*
 * Panel screen whose action bar title is entry 4 of the main_tab_name array, so the array needs at
 * least five entries. Its default content is the fragment named by USER_FRAGMENT_NAME, shown with
 * no arguments.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.ActionBarMaterial;

public class UserActivity extends BasePannelActivity {

    private static final String USER_FRAGMENT_NAME = "com.dorvania.android.phone.ui.fragment.main.UserFragment";

    private ActionBarMaterial appBar;

    @Override
    protected void initViews() {
        appBar = (ActionBarMaterial) findViewById(R.id.appbar);
        appBar.setTitle(getResources().getStringArray(R.array.main_tab_name)[4]);
    }

    @Override
    protected void showDefaultFragment() {
        showFragment(USER_FRAGMENT_NAME, null, false);
    }
}
