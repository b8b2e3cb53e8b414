/*
 * Relays a click on a buyer-recommendation back cover to BuyerRecommendAdapter.handleClick with
 * backcoverAction, leaving navigation and tracking to the adapter.
 */
package com.dorvania.android.phone.ui.adapter;

import android.view.View;

class BackcoverClickListener implements View.OnClickListener {

    private final BuyerRecommendAdapter adapter;

    BackcoverClickListener(BuyerRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.handleClick(v, this.adapter.backcoverAction);
    }
}
