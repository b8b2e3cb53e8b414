package com.dorvania.android.phone.ui.fragment.main;

import com.dorvania.android.phone.model.HomeMenu;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.CacheUtils;

/**
 * 首页顶部菜单: the answer is cached for loadMenuFromCache, then the tabs are built from it.
 */
class HomeMenuCallback extends SimpleRequestCallback<HomeMenu> {
	final HomeFragment fragment;

	HomeMenuCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(HomeMenu menu, String rawResponse) {
		CacheUtils.saveStringWithTimestamp("file_home_menu", "key_add_home_menu_time", "key_home_menu", rawResponse);
		fragment.menu = menu;
		fragment.initPages();
	}

	@Override
	public void handleFailure(int errorCode, int code, String message) {
		// the menu saved last time, if any
		fragment.loadMenuFromCache();
	}
}
