/*
 * When the slide-more recycler reports a second slide, opens BrandListActivity with show type 7 in
 * a bundle under "extra_bundle_argument", and records a tracking event.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.ui.BrandListActivity;
import com.dorvania.android.phone.view.SlideMoreRecycleView;

class HotGoodsSlideListener implements SlideMoreRecycleView.OnSlideTwiceListener {
    final GridFragment_new fragment;

    HotGoodsSlideListener(GridFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSlideTwice(RecyclerView recyclerView) {
        Bundle arguments = new Bundle();
        arguments.putInt("extra_grid_show_type", 7);
        // The item count is read from newsAdapter here and again for the tracking section. For
        // example, 8 items give the section "new-1-8".
        arguments.putInt("extra_horizontial_item_count", fragment.newsAdapter.getItemCount());
        Intent intent = new Intent(fragment.activity, BrandListActivity.class);
        intent.putExtra("extra_bundle_argument", arguments);
        fragment.startActivity(intent);
        TrackManager.getInstance().trackPageWithSection(fragment.activity, "hotsales", "new-1-"+fragment.newsAdapter.getItemCount());
    }
}
