/*
 * Reacts to the seckill countdown on the goods detail screen reaching zero by reloading the goods
 * detail.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.view.countdown.CountdownView;

class CountdownEndListener implements CountdownView.OnCountdownEndListener {
	final GoodsDetailCallback detailCallback;
	
	CountdownEndListener(GoodsDetailCallback detailCallback) {
		this.detailCallback = detailCallback;
	}
	
	@Override
	public void onCountdownEnd(CountdownView countdownView) {
		// buyCount bounds the reloads: the first eleven ends each reload and count up, then the
		// twelfth sees 11, resets to 0 and skips the reload.
		if (detailCallback.activity.buyCount > 10) {
			detailCallback.activity.buyCount =0;
			
		}else{
		   detailCallback.activity.loadGoodsDetail();
		   detailCallback.activity.buyCount++;
		}
	}
}
