/*
 * Increments the buy quantity on the goods detail sku panel up to the selected sku's stock.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

class QuantityIncreaseRunnable implements Runnable {
	final GoodsDetailActivity activity;
	
	QuantityIncreaseRunnable(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int countNumber = Integer.parseInt(activity.buyNumberText.getText().toString().trim());
		// Counts from 1 to stock minus 1 step up and re-enable minus; reaching stock shows the
		// out-of-stock tip, e.g. 4 to 5 with stock 5. At or above stock the text is clamped and
		// plus is disabled; 0 or less changes nothing.
		if (countNumber < activity.selectedSku.stock && countNumber > 0) {
			countNumber++;
			activity.buyNumberText.setText(countNumber + "");
			if (!activity.skuSubButton.isEnabled()) {
				activity.skuSubButton.setEnabled(true);
			}
			if (Integer.parseInt(activity.buyNumberText.getText().toString().trim())
					== activity.selectedSku.stock) {
				activity.outOfStockTipsText.setVisibility(View.VISIBLE);
			}
		} else if (countNumber >= activity.selectedSku.stock) {
			activity.buyNumberText.setText(activity.selectedSku.stock + "");
			activity.skuPlusButton.setEnabled(false);
		}
	}
}
