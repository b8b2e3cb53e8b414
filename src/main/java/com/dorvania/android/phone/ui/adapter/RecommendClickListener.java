/*
 * Relays a click on a recommended item to BuyerRecommendAdapter.handleClick with itemAction, which
 * opens goods details and tracks the click.
 */
package com.dorvania.android.phone.ui.adapter;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {

    private final BuyerRecommendAdapter adapter;

    RecommendClickListener(BuyerRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.handleClick(v, this.adapter.itemAction);
    }
}
