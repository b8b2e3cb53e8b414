/*
 * Click handler for a brand image: reads the Brand and its list position from the image's tags,
 * opens the brand grid screen for that brand, and records a tracking event.
 */
package com.dorvania.android.phone.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.model.Brand;
import com.dorvania.android.phone.ui.BaseActivity;

final class BrandClickListener implements View.OnClickListener {

    final ImageView brandImage;
    final Context context;

    BrandClickListener(ImageView brandImage, Context context) {
        this.brandImage = brandImage;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Both tags must be set on brandImage before any click, and context must be a
        // BaseActivity, or these casts fail.
        Brand brand = (Brand) brandImage.getTag();
        int position = (Integer) brandImage.getTag(R.id.id_position);
        IntentLauncher.startBrandGrid((BaseActivity) context, brand.name, brand.tag_id, null);
        // The stored position is zero-based, so the first brand is tracked as "brand-2-1".
        TrackManager.getInstance().trackPageWithCategory((BaseActivity) context, "brand_" + brand.name, "brand-2-" + (position + 1));
    }
}
