/*
 * Search button handler for ChoiceFragment. Each click opens SearchActivity from the fragment's
 * activity and records a fab_search event with TrackManager.
 */
package com.dorvania.android.phone.ui.fragment.main;

import android.content.Context;
import android.view.View;

import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.ui.SearchActivity;
import com.dorvania.android.phone.util.ActivityJumper;

class ChoiceSearchClickListener implements View.OnClickListener {
    final ChoiceFragment fragment;

    ChoiceSearchClickListener(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ActivityJumper.create().start(fragment.activity, SearchActivity.class);
        TrackManager.getInstance().onEvent((Context) fragment.activity, "fab_search");
    }
}
