/*
 * Fetches search hints after every text change. Empty text closes an open popup, and any other
 * text starts a request whose callback fills the shared popup.
 */
package com.dorvania.android.phone.ui;

import android.text.Editable;
import android.view.View;

import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.view.SearchHintPopupWindow;
import com.dorvania.android.phone.view.DorvaNiaEditText;

public class SearchHintTextWatcher implements DorvaNiaEditText.AfterTextChangedListener {

	SearchHintPopupWindow popup;
	View anchorView;
	private BaseActivity activity;

	/**
	 * @param anchor 点击View,以它的位置为基准
	 * @param popup  应该显示的窗口
	 */
	public SearchHintTextWatcher(BaseActivity activity, View anchor, SearchHintPopupWindow popup){
		this.activity = activity;
		this.anchorView = anchor;
		this.popup = popup;

	}

	@Override
	public void onAfterTextChanged(Editable s) {
		String key = s.toString();
		if (key.isEmpty()){
			if (popup.isShowing()){
				popup.dismiss();
			}
		}else {
			// A new request starts on every non-empty change, and each callback carries the key it
			// was made for.
			ApiClient.fetchSearchHint(anchorView, activity, key, new SearchHintCallback(this, key));
		}
	}
}
