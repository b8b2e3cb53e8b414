/*
 * Handles the welcome screen's message 2 by choosing the next activity, carrying over any push
 * entry, starting it and closing the welcome screen. Other message codes are ignored.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.ui.material.activity.TestMaterialActivity;

class WelcomeHandler extends Handler {

    private final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Intent intent;
                // When isFirstUse returns false, NewFeatureActivity opens and markFirstUse is
                // called; otherwise TestMaterialActivity opens.
                if (!UserSession.isFirstUse()) {
                    intent = new Intent(activity, NewFeatureActivity.class);
                    UserSession.markFirstUse();
                } else {
                    intent = new Intent(activity, TestMaterialActivity.class);
                }
                // The extra_push_entry parcelable is copied only when the launching intent carries
                // one.
                if (activity.getIntent() != null && activity.getIntent().getParcelableExtra("extra_push_entry") != null)
                    intent.putExtra("extra_push_entry", (Parcelable) activity.getIntent().getParcelableExtra("extra_push_entry"));
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
