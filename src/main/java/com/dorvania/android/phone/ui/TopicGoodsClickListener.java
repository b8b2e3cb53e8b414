/*
 * Opens the goods detail screen for a tapped item in the topic list and records a tracking page
 * for it.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.view.View;

import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.util.StringHelper;

class TopicGoodsClickListener implements HeaderFooterAdapter.OnItemClickListener {
    private final ActivityTopicActivity activity;

    TopicGoodsClickListener(ActivityTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        GoodsListV4 item = (GoodsListV4) activity.adapter.getItem(position);
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("extra_string_title", item.goods_name);
        intent.putExtra("extra_string_goodid", item.goods_id);
        activity.startActivity(intent);
        // The category joins list_, the URL-encoded topic name, a fixed 1 and the 1-based
        // position. A tap at position 4 in topic "spring" gives "list_spring-1-5".
        TrackManager.getInstance().trackPageWithCategory(activity, "goods_" + item.goods_id,
                "list_" + StringHelper.urlEncodeOrNull(activity.argumentsBundle.getString("extra_string_name")) + "-" + 1 + "-" + (position + 1));
    }
}
