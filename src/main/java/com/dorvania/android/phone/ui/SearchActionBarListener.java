package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.view.UActionBar;

/**
 * The back icon closes the result page and the funnel icon toggles the filter.
 */
class SearchActionBarListener implements UActionBar.ActionBarClickListener {

    /**
     * Kept so that the clicks close or filter this same result screen.
     */
    final SearchResultActivity activity;

    SearchActionBarListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onSecondRightClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
        activity.toggleFilter();
    }
}
