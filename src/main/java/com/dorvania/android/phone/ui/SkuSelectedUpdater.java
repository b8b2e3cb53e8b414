/*
 * Refreshes the SKU panel for the selected SKU: the selection text, price, image and quantity
 * controls.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.util.EmptyStringUtil;
import com.dorvania.android.phone.util.StringHelper;

class SkuSelectedUpdater implements Runnable {
    final GoodsDetailActivity activity;

    SkuSelectedUpdater(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Colons in property_value_str become bracket pairs, so "Red:XL" is shown as "[Red][XL]"
        // in the formatted string.
        activity.colorTypeText.setText(StringHelper.getFormattedString(R.string.selected_sku_string,
                new Object[]{"[" + activity.selectedSku.property_value_str.replace(":", "][") + "]"}));
        // Price and image are replaced only when the SKU supplies them; otherwise the previous
        // values stay on screen.
        if (!EmptyStringUtil.isEmptyOrNullString(activity.selectedSku.price)) {
            activity.skuPriceText.setText(activity.getString(R.string.money) + activity.selectedSku.price);
        }

        if (!EmptyStringUtil.isEmptyOrNullString(activity.selectedSku.img)) {
            ImageLoaderHelper.displayImage(activity.selectedSku.img, activity.skuImage, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
        }
        // With stock left, the quantity resets to 1 and the plus button is enabled; at zero stock
        // both controls are left as they were.
        if (activity.selectedSku.stock > 0) {
            activity.buyNumberText.setText("1");
            activity.skuPlusButton.setEnabled(true);
        }
    }
}
