/*
 * Handles each brand detail response for BrandGridActivity by writing into the activity's fields.
 * Page 1 sets the brand info, decides on the intro header and replaces the grid data; later pages
 * append to it. Success and failure both hide the loading dialog, clear isLoading and end the
 * refresh spinner.
 */
package com.dorvania.android.phone.ui;

import android.text.TextUtils;
import android.view.View;

import com.dorvania.android.phone.model.BrandDetail;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.view.SpacingItemDecoration;

class BrandDetailCallback extends SimpleRequestCallback<BrandDetail> {
    final BrandGridActivity activity;

    BrandDetailCallback(BrandGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BrandDetail result) {
        activity.hideLoadingDialog();
        activity.isLoading = false;
        // Only the first page sets brand info and the header. headerAdded is never reset here, so
        // the spacing decoration is added once and later refreshes don't stack another one.
        if (activity.currentPage == 1) {
            activity.collapsingToolbar.setBrandInfo(result.data);
            if (!TextUtils.isEmpty(result.data.intro)) {
                activity.brandExplainView.setText(result.data.intro);
                activity.adapter.setHeaderView((View) activity.headerView);
                if (!activity.headerAdded) {
                    activity.spacingDecoration=new SpacingItemDecoration(0,activity.spacing,true,2,false);
                    activity.recyclerView.addItemDecoration(activity.spacingDecoration);
                    activity.headerAdded = true;
                }
            } else {
                // With an empty or null intro, any header from an earlier load is removed.
                activity.adapter.removeHeaderView();
                if (!activity.headerAdded) {
                    activity.spacingDecoration=new SpacingItemDecoration(0,activity.spacing,false,2,false);
                    activity.recyclerView.addItemDecoration(activity.spacingDecoration);
                    activity.headerAdded = true;
                }
            }
            activity.adapter.setData(result.data.goods_list);
        } else {
            activity.adapter.addData(result.data.goods_list);
        }
        // A null list or fewer than 20 items is treated as the last page: currentPage stays and
        // refreshing becomes true. A full page of 20 moves currentPage on, for example from 1 to
        // 2, and clears refreshing.
        if (result.data.goods_list == null || result.data.goods_list.size() < 20) {
            activity.refreshing = true;
        } else {
            activity.currentPage++;
            activity.refreshing = false;
        }
        activity.refreshLayout.finishRefresh();
    }

    @Override
    public void handleFailure(int code, int status, String message) {
        activity.hideLoadingDialog();
        activity.isLoading = false;
        activity.refreshLayout.finishRefresh();
    }
}
