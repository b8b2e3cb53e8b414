/*
 * Item-click handler for GridFragment's goods grid. A non-zero item id becomes the
 * extra_string_goodid extra of a GoodsDetailActivity intent started from the fragment. The same id
 * and the position are then reported through GridFragment.deliverGoodsClick.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvania.android.phone.ui.GoodsDetailActivity;

/**
 * Opens the goods detail of a grid cell. Each goods adapter gives its goods_id as the item id;
 * the placeholder cells have id 0 and open nothing.
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final GridFragment fragment;

    GoodsItemClickListener(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id == 0) {
            return;
        }
        Intent intent = new Intent(fragment.activity, GoodsDetailActivity.class);
        // The long id is sent as a string; for example, id 1234 becomes "1234".
        intent.putExtra("extra_string_goodid", String.valueOf(id));
        fragment.startActivity(intent);
        GridFragment.deliverGoodsClick(fragment, String.valueOf(id), position);
    }
}
