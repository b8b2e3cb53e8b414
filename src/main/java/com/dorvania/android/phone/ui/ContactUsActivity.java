/*
 * Contact screen that supplies its layout id, sets the action bar title and home/back icons, and
 * hands action bar clicks to a ContactUsActionBarListener.
 */
package com.dorvania.android.phone.ui;

import android.widget.Button;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.UActionBar;

/**
 * 联系我们页面
 *
 */
public class ContactUsActivity extends BaseActivity {

    private UActionBar actionBar;
    private Button exitButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contactus;
    }

    @Override
    protected void initViews() {
        // The cast assumes the layout's rl_uaction_bar view is a UActionBar; any other type throws
        // ClassCastException.
        actionBar = (UActionBar) findViewById(R.id.rl_uaction_bar);
        actionBar.setTitle(getString(R.string.contact_ujp));
        exitButton = (Button) findViewById(R.id.exit_login);
        actionBar.setRightIcon(R.drawable.icon_bar_home);
        actionBar.setLeftIcon(R.drawable.icon_bar_back);
    }


    @Override
    protected void initListeners() {
        actionBar.setOnActionBarClickListener(new ContactUsActionBarListener(this));
    }

}
