/*
 * Replaces ListFragment_New's list with a feature search result in one step, with no paging, so
 * pageIndex and needReload are untouched. Success and failure both hide the dialog, end the
 * refresh and recheck the no-result view.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import com.dorvania.android.phone.model.SearchFeature;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

class SearchFeatureCallback extends SimpleRequestCallback<SearchFeature> {

    final ListFragment_New fragment;

    SearchFeatureCallback(ListFragment_New fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SearchFeature features) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;

        fragment.listAdapter.setData(features.data.content);
        fragment.refreshRecycler.finishRefresh();
        fragment.updateSearchNoResult();
    }

    @Override
    public void handleFailure(int code, int connectErrCode, String errMessage) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        fragment.refreshRecycler.finishRefresh();
        fragment.updateSearchNoResult();
    }
}
