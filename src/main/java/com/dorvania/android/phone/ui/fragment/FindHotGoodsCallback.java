/*
 * Applies a page of hot goods to FindHotGoodsFragment: page 1 replaces the adapter's data and
 * later pages append to it. With 20 or more items the page counter advances and loaded stays
 * false, so more can be fetched. With fewer, loaded is set and the no-more-data footer shows, and
 * an adapter that is still empty also shows a toast.
 */
package com.dorvania.android.phone.ui.fragment;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.HotGoods;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

class FindHotGoodsCallback extends SimpleRequestCallback<HotGoods> {

	final FindHotGoodsFragment fragment;
	
	FindHotGoodsCallback(FindHotGoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleSuccess(HotGoods t) {
		fragment.activity.hideLoadingDialog();
		fragment.loading = false;
		if (fragment.page == 1) {
			fragment.goodsAdapter.setData(t.data);
		} else {
			fragment.goodsAdapter.addData(t.data);
		}
		
		if (t != null && t.data.size() >= 20) {
			fragment.page++;
			fragment.loaded = false;
		} else {
			fragment.loaded = true;
			fragment.refreshView.showNoMoreData();
		}
		
		if (fragment.goodsAdapter.isEmpty()) {
			ToastUtil.show(R.string.loaded_data_null);
		}
		fragment.refreshView.finishRefresh();
	}
	
	/**
	 * On failure only the loading flag, the dialog and the spinner are reset; page and loaded keep
	 * their values.
	 */
	@Override
	public void handleFailure(int errorCode, int code, String message) {
		fragment.activity.hideLoadingDialog();
		fragment.loading = false;
		fragment.refreshView.finishRefresh();
	}

}
