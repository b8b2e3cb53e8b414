/*
 * Runnable for TestMaterialActivity that sets userAvatar to icon_default_header_login, the same
 * drawable the profile loaders use as placeholder.
 */
package com.dorvania.android.phone.ui.material.activity;

import com.dorvania.android.phone.R;

/**
 * Puts the default avatar back into the drawer header once the user is logged out.
 */
class LoggedOutHeaderTask implements Runnable {
    final TestMaterialActivity activity;

    LoggedOutHeaderTask(TestMaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.userAvatar.setImageResource(R.drawable.icon_default_header_login);
    }
}
