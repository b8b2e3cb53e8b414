/*
 * Opens the previous issue of a feature page. It reads HostessHomeActivity.priorFeature at click
 * time, so it follows whatever the topic last set.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.util.IntentLauncher;

class PriorFeatureClickListener implements View.OnClickListener {

    final HostessHomeActivity activity;

    PriorFeatureClickListener(HostessHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 上期回顾: opens the previous issue, once the topic has named one.
        if (activity.priorFeature != null) {
            IntentLauncher.startHostessHome(activity, activity.priorFeature.feature_id,
                    activity.priorFeature.title);
        }
    }
}
