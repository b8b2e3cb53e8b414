/*
 * Handles one page of goods search results for a grid fragment. The first page (pageNo 1) replaces
 * the adapter data, sends the brand and category filters to the hosting SearchResultActivityV4,
 * and sets the title on a ClassIfyResultFragment if one is found by tag. Later pages append.
 * Success and failure both clear the loading flag, hide the dialog, end the refresh and sync list
 * visibility.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.SearchGoodsResult;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.SearchResultActivityV4;
import com.dorvania.android.phone.ui.fragment.ClassIfyResultFragment;
import com.dorvania.android.phone.util.ToastUtil;

class SearchResultCallback extends SimpleRequestCallback<SearchGoodsResult> {
    final GridFragment_new fragment;

    SearchResultCallback(GridFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleSuccess(SearchGoodsResult response) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        if (fragment.pageNo == 1) {
            ((SearchResultActivityV4) fragment.activity).showFilterData(response.data.brand_list, response.data.category_list);
            fragment.adapter.setData(response.data.goods_list);
            ClassIfyResultFragment classIfyResultFragment = (ClassIfyResultFragment) fragment.fragmentManager.findFragmentByTag(
                    "com.dorvania.android.phone.ui.fragment.ClassIfyResultFragment");
            if (classIfyResultFragment != null) {
                classIfyResultFragment.setTitle(response.data.name);
            }
        } else {
            fragment.adapter.addData(response.data.goods_list);
        }
        // A page of 20 or more goods means more may follow, so pageNo advances. A shorter page
        // ends paging: for example, 12 goods leaves pageNo unchanged and shows the no-more footer.
        if (response != null && response.data.goods_list.size() >= 20) {
            fragment.pageNo++;
            fragment.noMore = false;
        } else {
            fragment.noMore = true;
            fragment.refreshLayout.showNoMoreData();
        }
        if (fragment.adapter.isEmpty()) {
            ToastUtil.show(R.string.loaded_data_null);
        }
        fragment.refreshLayout.finishRefresh();
        fragment.syncListVisibility();
    }

    @Override
    public void handleFailure(int t, int errorCode, String errorMsg) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        fragment.refreshLayout.finishRefresh();
        fragment.syncListVisibility();
    }
}
