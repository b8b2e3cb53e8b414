/*
 * Applies one page of tags to AllTagsActivity and updates the paging state that
 * AllTagsLoadMoreListener and AllTagsRefreshListener read: loading, currentPage and hasMore. Both
 * outcomes hide the loading dialog, clear loading and end the refresh indicator.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.AllTags;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class AllTagsCallback extends SimpleRequestCallback<AllTags> {

    final AllTagsActivity activity;

    AllTagsCallback(AllTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AllTags allTags) {
        activity.hideLoadingDialog();
        activity.loading = false;
        // Page 1 replaces the adapter data, as after a pull-to-refresh resets currentPage; later
        // pages append.
        if (activity.currentPage == 1) {
            activity.adapter.setData(allTags.data);
        } else {
            activity.adapter.addData(allTags.data);
        }
        // A page of 20 or more advances currentPage and clears hasMore, which lets the load-more
        // listener fetch again; for example, 20 items on page 1 move to page 2, while 7 items set
        // hasMore and stop further loading.
        if (allTags.data != null && allTags.data.size() >= 20) {
            activity.currentPage++;
            activity.hasMore = false;
        } else {
            activity.hasMore = true;
        }
        activity.refreshLayout.finishRefresh();
    }

    @Override
    public void handleFailure(int errorCode, int statusCode, String errorMsg) {
        activity.hideLoadingDialog();
        activity.loading = false;
        activity.refreshLayout.finishRefresh();
    }
}
