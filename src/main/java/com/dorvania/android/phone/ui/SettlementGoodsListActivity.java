/*
 * Lists the goods in an order being settled. initViews reads the goods and count extras, attaches
 * a SettlementAdapter to the list view, and shows the count through the totatl_count format as the
 * action bar's right text. No listeners are registered.
 */
package com.dorvania.android.phone.ui;

import android.content.Intent;
import android.widget.ListView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.SettlementAdapter;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.view.ActionBarMaterial;

/**
 * 商品列表
 *
 */
public class SettlementGoodsListActivity extends BaseActivity {

    private ActionBarMaterial actionBar;
    private ListView goodsListView;

    private SettlementAdapter goodsAdapter;

    /**
     * Intent extra keys that a caller uses to pass the goods array and the goods count.
     */
    public static String
            EXTRA_GOODS_LIST = "extra_percel_array_goodslist",
            EXTRA_GOODS_COUNT = "extra_int_goods_count";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settlement_goods_list;
    }

    @Override
    protected void initViews() {
        Intent i = getIntent();
        i.getParcelableArrayExtra(EXTRA_GOODS_LIST);
        // The count defaults to 0 when the caller sends no count extra.
        int count = i.getIntExtra(EXTRA_GOODS_COUNT, 0);

        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        goodsListView=(ListView)findViewById(R.id.lv_settlement_goods);
        goodsAdapter=new SettlementAdapter(this);
        goodsListView.setAdapter(goodsAdapter);

        actionBar.setTitle(R.string.settlement_goods_list);
        actionBar.setRightText(StringHelper.getFormattedString(R.string.totatl_count,count));
    }

    @Override
    protected void initListeners() {

    }
}
