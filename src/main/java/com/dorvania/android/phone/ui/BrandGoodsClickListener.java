/*
 * Opens GoodsDetailActivity for a tapped goods cell in the brand grid, passing the goods name and
 * id as extras, then reports a tracking event for it.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.view.View;

import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.model.GoodsListV4;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;

class BrandGoodsClickListener implements HeaderFooterAdapter.OnItemClickListener {
    final BrandGridActivity activity;

    BrandGoodsClickListener(BrandGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        final GoodsListV4 goods = (GoodsListV4) activity.adapter.getItem(position);
        Intent goodsDetailIntent = new Intent(activity, GoodsDetailActivity.class);
        goodsDetailIntent.putExtra("extra_string_title", goods.goods_name);
        goodsDetailIntent.putExtra("extra_string_goodid", goods.goods_id);
        activity.startActivity(goodsDetailIntent);
        // Category is brand_ plus the extra_string_name argument, then -1-, then the 1-based
        // position. For example, goods id 42 at position 0 is tracked as goods_42 with category
        // brand_<name>-1-1.
        TrackManager.getInstance().trackPageWithCategory(activity, "goods_" + goods.goods_id, "brand_" + activity.arguments.getString("extra_string_name") + "-1-" + (position + 1));
    }
}
