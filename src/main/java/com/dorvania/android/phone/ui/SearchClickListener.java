package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.localdb.SearchHistoryManager;

/**
 * Clears all saved search history and then calls showHistory on the activity.
 */
class SearchClickListener implements View.OnClickListener{

    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchHistoryManager.getInstance().clearAll();
        activity.showHistory();
    }
}
