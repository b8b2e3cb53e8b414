/*
 * Decrements the buy quantity on the goods detail sku panel, keeping it between 1 and the selected
 * sku's stock.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

class QuantityDecreaseRunnable implements Runnable {
	final GoodsDetailActivity activity;
	
	QuantityDecreaseRunnable(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int countNumber = Integer.parseInt(activity.buyNumberText.getText().toString().trim());
		// At 1 the minus button is disabled; a count above stock is clamped to stock rather than
		// decremented, e.g. 7 with stock 5 becomes 5.
		if (countNumber == 1) {
			activity.skuSubButton.setEnabled(false);
		} else if (countNumber > 1) {
			if (countNumber <= activity.selectedSku.stock) {
				countNumber--;
				activity.buyNumberText.setText(countNumber + "");
				if (!activity.skuPlusButton.isEnabled()) {
					activity.skuPlusButton.setEnabled(true);
				}
				// Dropping below stock hides the out-of-stock tip, since more can be added again.
				if (Integer.parseInt(activity.buyNumberText.getText().toString().trim())
						< activity.selectedSku.stock) {
					activity.outOfStockTipsText.setVisibility(View.GONE);
				}
			} else {
				activity.buyNumberText.setText(activity.selectedSku.stock + "");
			}
		}
	}
}
