/*
 * Forwards goods taps from GoodsGridAdapter2 to the detail screen, started from the activity held
 * by its TagListAdapter host, and then records a page-tracking event for the tap.
 */
package com.dorvania.android.phone.ui.adapter;

import android.content.Intent;

import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.model.AllTags;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.util.StringHelper;

/**
 * a poxy callback holder.
 */
class GoodsClickHandler implements GoodsGridAdapter2.OnGoodsClickListener {
    final TagListAdapter host;

    GoodsClickHandler(TagListAdapter host) {
        this.host = host;
    }

    @Override
    public void onGoodsClick(int tappedPos, String name, AllTags.Goods data) {
        Intent intent = new Intent(host.activity, GoodsDetailActivity.class);
        intent.putExtra("extra_string_goodid", data.goods_id);
        host.activity.startActivity(intent);

        // The section string joins the URL-encoded group name, "-2-" and the one-based tap
        // position, e.g. group "new" tapped at position 0 gives "list_new-2-1".
        TrackManager.getInstance().trackPageWithSections(
                host.activity, "goods_" + data.goods_id,
                "find-label-more",
                "list_" + StringHelper.urlEncodeOrNull(name)
                        + "-2-" + (tappedPos + 1)
        );
    }
}
