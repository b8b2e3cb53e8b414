/*
 * Panel activity that shows a single comments fragment, named by class, under a title. The
 * intent's bundle supplies both the title and the fragment's arguments; the title is read under
 * EXTRA_STRING_NAME from inside that bundle, not from the intent.
 */
package com.dorvania.android.phone.ui;

import android.os.Bundle;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.view.ActionBarMaterial;

public class BuyerCommentsActivity extends BasePannelActivity {
    public static final String EXTRA_BUNDLE_ARGUMENT = "basepannelactivity_extra_bundle_argument";
    public static final String EXTRA_STRING_NAME = "basepannelactivity_extra_string_name";

    private static final String FRAGMENT_CLASS_NAME = "com.dorvania.android.phone.ui.fragment.UJISubFragment";

    private ActionBarMaterial actionBar;
    private Bundle arguments;

    @Override
    protected void readIntentArgs() {
        arguments = getIntent().getBundleExtra(EXTRA_BUNDLE_ARGUMENT);
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(arguments.getString(EXTRA_STRING_NAME));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void showDefaultFragment() {
        // No back stack entry, so pressing back leaves the activity rather than removing the
        // fragment.
        showFragment(FRAGMENT_CLASS_NAME, arguments, false);
    }
}
