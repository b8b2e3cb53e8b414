/*
 * Shows the goods attached to one tag in a vertical list with dividers. readIntentArgs reads the
 * tag id, title and show type. initViews builds the list, initListeners attaches a
 * GoodsListAdapter configured by the show type, and loadData picks which ApiClient lookup fetches
 * the details.
 */
package com.dorvania.android.phone.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.GoodsListAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.DividerItemDecoration;

public class ExchangeGiftActivity extends BaseActivity {


    public static String EXTRA_TAG_ID = "extra_string_tag_id";
    public static String EXTRA_TITLE = "extra_string_title";

    public static String EXTRA_SHOW_TYPE =   "extra_show_type";

    private ActionBarMaterial actionBar;
    private RecyclerView goodsRecyclerView;
    private TextView topTitleView;
    GoodsListAdapter goodsAdapter;


    private int showType;
    String tagId;
    private String title;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exchange_gift;
    }

    @Override
    protected void initViews() {
        adjustStatusBarHeight();
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle("优惠详情");
        topTitleView = (TextView) findView(R.id.tv_top_title);
        goodsRecyclerView = (RecyclerView) findView(R.id.rv_exchange_goods);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsRecyclerView.addItemDecoration(new DividerItemDecoration(1,
                getResources().getColor(R.color.divide_color_50),
                DensityUtil.dipToPx(this, 1.0F)));
        // Uses the title read in readIntentArgs; if that extra is missing, the title is null.
        topTitleView.setText(title);
        // When content is drawn under a translucent navigation bar, bottom padding equal to its
        // height keeps the last rows above it.
        if (ScreenUtil.isTranslucentEnabled() && ScreenUtil.getNavigationBarHeight(this) > 0) {
            goodsRecyclerView.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(this));
        }
    }

    @Override
    protected void initListeners() {
        goodsAdapter = new GoodsListAdapter(this,showType);
        goodsRecyclerView.setAdapter(goodsAdapter);
    }

    @Override
    protected void readIntentArgs() {
        showType = getIntent().getIntExtra(EXTRA_SHOW_TYPE,1);
        tagId = getIntent().getStringExtra(EXTRA_TAG_ID);
        title = getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected void loadData() {
        showLoadingDialog();
        // Show type 1, which is also the default when the extra is missing, looks the tag up by
        // code. Every other value looks it up by id, and each path has its own callback.
        if (showType == 1){
            ApiClient.fetchTagDetailByCode(this, tagId, new ExchangeGiftTagCallback(this));
        }else{
            ApiClient.fetchTagDetailById(this, tagId, new ExchangeGiftDetailCallback(this));
        }
    }
}
