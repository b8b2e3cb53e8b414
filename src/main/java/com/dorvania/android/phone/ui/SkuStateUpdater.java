/*
 * Enables add-to-cart only when the selected views match the attribute map in size and a selected
 * SKU exists, and then shows the bracketed selection. Otherwise the button is disabled and the
 * select prompt is shown.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.StringHelper;

class SkuStateUpdater implements Runnable {
    final GoodsDetailActivity activity;

    SkuStateUpdater(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.selectedSkuViews.size() == activity.selectedAttrMap.size() && activity.selectedSku != null) {
            activity.addToCartButton.setEnabled(true);
            activity.colorTypeText.setText(StringHelper.getFormattedString(R.string.selected_sku_string, new Object[]{"[" + activity.selectedSku.property_value_str.replace(":", "][") + "]"}));
        } else {
            activity.addToCartButton.setEnabled(false);
            activity.colorTypeText.setText(activity.getString(R.string.select_sku));
        }
    }
}
