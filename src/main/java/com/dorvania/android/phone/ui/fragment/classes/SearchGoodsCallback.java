/*
 * Pages goods search results into GridFragment_new. On the first page it also sends brand and
 * category filter lists to the hosting SearchResultActivityV4. Pages of 20 or more items advance
 * pageNo, while shorter pages set noMore and show the refresh layout's no-more footer.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.SearchGoodsResult;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.ui.SearchResultActivityV4;
import com.dorvania.android.phone.util.ToastUtil;

class SearchGoodsCallback extends SimpleRequestCallback<SearchGoodsResult> {

    final GridFragment_new fragment;

    SearchGoodsCallback(GridFragment_new frag) {
        fragment = frag;
    }

    @Override
    public void onSuccess(SearchGoodsResult results) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        if (fragment.pageNo == 1) {
            ((SearchResultActivityV4) fragment.activity).showFilterData(results.data.brand_list, results.data.category_list);
            fragment.adapter.setData(results.data.goods_list);
        } else {
            fragment.adapter.addData(results.data.goods_list);
        }

        if (results != null && results.data.goods_list.size() >= 20) {
            fragment.pageNo++;
            fragment.noMore = false;
        } else {
            fragment.noMore = true;
            fragment.refreshLayout.showNoMoreData();
        }

        // A toast appears only when the adapter has no items after the page is applied.
        if (fragment.adapter.isEmpty()) {
            ToastUtil.show(R.string.loaded_data_null);
        }
        fragment.refreshLayout.finishRefresh();
        fragment.syncListVisibility();
    }

    @Override
    public void handleFailure(int code, int connectErrCode, String errMessage) {
        fragment.activity.hideLoadingDialog();
        fragment.loading = false;
        fragment.refreshLayout.finishRefresh();
        // Failure keeps pageNo and noMore unchanged, so the same page is requested next time.
        fragment.syncListVisibility();
    }
}
