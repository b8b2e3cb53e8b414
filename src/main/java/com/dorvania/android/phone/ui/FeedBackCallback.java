/*
 * Hides the loading dialog on either outcome; on success with a non-empty link_url, that link
 * becomes both linkUrl and contactUrl and is loaded in the web view.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.model.FeedBack;

class FeedBackCallback extends SimpleRequestCallback<FeedBack> {
	final HtmlActivity activity ;
	
	FeedBackCallback(HtmlActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(FeedBack feed) {
		activity.hideLoadingDialog();
		if( feed.link_url != null && !feed.link_url.equals("") ){
			activity.linkUrl =  feed.link_url; 
			activity.contactUrl =  feed.link_url;
			// The referrer parameter is joined with "&", so link_url is taken to already carry a
			// query string.
			activity.webView.loadUrl(feed.link_url + "&pagereferrer=app");
		}
		
	}
	
	@Override
	public void handleFailure(int errorCode, int statusCode, String message) {
		activity.hideLoadingDialog();
	}
}
