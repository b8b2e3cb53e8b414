/*
 * Menu request callback for HomeFragment. A success stores the menu on the fragment and builds the
 * pages with initPages. A failure falls back to loadMenuFromCache.
 */
package com.dorvania.android.phone.ui.fragment.main;

import com.dorvania.android.phone.model.HomeMenu;
import com.dorvania.android.phone.net2.SimpleRequestCallback;

/**
 * 首页顶部菜单: the tabs are built from the answer.
 */
class HomeMenuCallback extends SimpleRequestCallback<HomeMenu> {
	final HomeFragment fragment;

	HomeMenuCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(HomeMenu menu, String url) {
		fragment.menu = menu;
		fragment.initPages();
	}

	@Override
	public void handleFailure(int errorCode, int code, String message) {
		// the menu saved last time, if any
		fragment.loadMenuFromCache();
	}
}
