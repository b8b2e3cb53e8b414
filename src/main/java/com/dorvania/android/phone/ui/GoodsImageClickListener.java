/*
 * Click listener for goods images whose handler is empty, so taps on those images have no effect.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

class GoodsImageClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsImageClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
