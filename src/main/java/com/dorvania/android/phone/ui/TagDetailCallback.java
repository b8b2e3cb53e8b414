/*
 * Applies one page of a topic's tag detail to ActivityTopicActivity. Each reply reloads the header
 * image and either shows the intro in the header view or removes the header. It then appends or
 * replaces the goods depending on loadMore and ends the refresh indicator. Both outcomes clear
 * loadingMore and hide the loading dialog.
 */
package com.dorvania.android.phone.ui;

import android.text.TextUtils;
import android.view.View;

import com.dorvania.android.phone.model.TagDetail;
import com.dorvania.android.phone.view.SpacingItemDecoration;

import com.dorvania.android.phone.net2.SimpleRequestCallback;

class TagDetailCallback extends SimpleRequestCallback<TagDetail> {
    private final ActivityTopicActivity activity;
    private final boolean loadMore;

    TagDetailCallback(ActivityTopicActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void handleSuccess(TagDetail tagDetail) {
        activity.hideLoadingDialog();
        activity.loadingMore = false;
        activity.loadBrandHeader(tagDetail.data.top_image);
        if (!TextUtils.isEmpty(tagDetail.data.intro)) {
            activity.headView.setVisibility(View.VISIBLE);
            activity.activityDetailText.setText(tagDetail.data.intro);
            // loadFlag ensures the spacing decoration is added only once. Its third argument
            // reflects whether a header was shown on that first reply, and later replies do not
            // change it.
            if (!activity.loadFlag) {
                activity.recyclerView.addItemDecoration(new SpacingItemDecoration(
                        0, activity.headerOffset, true, 2, false));
                activity.loadFlag = true;
            }
        } else {
            activity.adapter.removeHeaderView();
            if (!activity.loadFlag) {
                activity.recyclerView.addItemDecoration(new SpacingItemDecoration(
                        0, activity.headerOffset, false, 2, false));
                activity.loadFlag = true;
            }
        }
        // An empty or missing goods list leaves the adapter and page index unchanged. A load-more
        // reply advances pageIndex by one, e.g. from 2 to 3, while a fresh load resets it to 1.
        if (tagDetail.data.goods_list != null && tagDetail.data.goods_list.size() > 0) {
            if (loadMore) {
                activity.page.pageIndex += 1;
                activity.adapter.addData(tagDetail.data.goods_list);
            } else {
                activity.page.pageIndex = 1;
                activity.adapter.setData(tagDetail.data.goods_list);
            }

        }
        activity.refreshRecycler.finishRefresh();

    }

    @Override
    public void handleFailure(int errorCode, int errorNo, String errorMessage) {
        activity.loadingMore = false;
        activity.hideLoadingDialog();
        activity.refreshRecycler.finishRefresh();
    }
}
