/*
 * Handles action bar clicks for ActivityTopicActivity. Only the first right button does anything:
 * it opens the share dialog with type 4 and the activity's specialId. The primary, second, third
 * and fourth click handlers are empty.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.util.ShareDialogHelper;
import com.dorvania.android.phone.view.ActionBarMaterial;

class TopicActionListener implements ActionBarMaterial.OnActionBarClickListener {
    final ActivityTopicActivity activity;

    TopicActionListener(ActivityTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick(View view) {

    }

    @Override
    public void onSecondRightClick(View view) {

    }

    @Override
    public void onFirstRightClick(View view) {
        ShareDialogHelper.requestShare(activity, 4, activity.specialId);
    }

    @Override
    public void onThirdRightClick(View view) {

    }

    @Override
    public void onFourthRightClick(View view) {

    }
}
