/*
 * Passes the tag list from a search tag response to SearchActivity.showHistoryTags. Failures are
 * ignored and leave the tags shown as they were.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.SearchTag;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class SearchTagCallback extends SimpleRequestCallback<SearchTag>{

    final SearchActivity activity;

    SearchTagCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SearchTag searchTag) {
        activity.showHistoryTags(searchTag.data.content);
    }

    @Override
    public void handleFailure(int statusCode, int errorCode, String errorMessage) {

    }
}
