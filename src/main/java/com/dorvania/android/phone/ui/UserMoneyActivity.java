/*
 * Panel screen titled 我的余额. Its default content is the fragment named by MONEY_FRAGMENT_NAME,
 * shown with no arguments, and its initListeners registers nothing.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.ActionBarMaterial;

public class UserMoneyActivity extends BasePannelActivity {
	
	private static final String MONEY_FRAGMENT_NAME = "com.dorvania.android.phone.ui.fragment.UserMoneyFragment";
	
	private ActionBarMaterial appBar;
	
	@Override
	protected void initViews() {
		appBar = (ActionBarMaterial) findViewById(R.id.appbar);
		appBar.setTitle("我的余额");
	}

	@Override
	protected void initListeners() {}

	@Override
	protected void showDefaultFragment() {
		showFragment(MONEY_FRAGMENT_NAME, null, false);
	}
}
