/*
 * Panel activity that shows a single grid fragment for a named list and may add a share icon to
 * the action bar. readIntentArgs reads the bundle, share type and share URL before the layout
 * exists. initViews sets the title and decides whether sharing is offered. showDefaultFragment
 * then adds the fragment with the same bundle as its arguments and no back stack entry.
 */
package com.dorvania.android.phone.ui;

import android.os.Bundle;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.view.ActionBarMaterial;

public class BrandListActivity extends BasePannelActivity {
    public static final String EXTRA_BUNDLE_ARGUMENT = "extra_bundle_argument";
    public static final String EXTRA_STRING_NAME = "extra_string_name";
    public static final String EXTRA_STRING_IMG = "extra_string_img";

    private static final String FRAGMENT_CLASS_NAME = "com.dorvania.android.phone.ui.fragment.classes.GridFragment_new";

    Bundle arguments;
    private ActionBarMaterial actionBar;

    String shareUrl;
    int shareType = -1;

    @Override
    protected void readIntentArgs() {
        // Uses the same key string as EXTRA_BUNDLE_ARGUMENT; the bundle must be present, and a
        // missing share type reads as 0, replacing the -1 default.
        arguments = getIntent().getBundleExtra("extra_bundle_argument");
        shareType = arguments.getInt("extra_share_type");
        shareUrl = arguments.getString("extra_share_url");
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(arguments.getString("extra_string_name"));
        // Grid show type 4 forces share type 2, so a bundle with type 4 and no share type still
        // gets the share icon.
        if (arguments.getInt("extra_grid_show_type") == 4) {
            shareType = 2;
        }
        if (shareType == 2 ||
                shareType == 3) {
            actionBar.setRightMenuIcon(new int[] { R.drawable.ic_share_white_24dp });
            // The first-share flag is cleared before posting, so the banner is posted once; post
            // runs it later on the UI thread, after the current onCreate work.
            if (UserSession.isMaskFirstShare()) {
                UserSession.clearMaskFirstShare();
                findViewById(R.id.fl_view_container).post(new ShareBannerRunnable(this));
            }
        }
    }

    @Override
    protected void initListeners() {
        actionBar.setOnActionBarClickListener(new BrandListShareListener(this));
    }

    @Override
    protected void showDefaultFragment() {
        showFragment(FRAGMENT_CLASS_NAME, arguments, false);
    }

}
