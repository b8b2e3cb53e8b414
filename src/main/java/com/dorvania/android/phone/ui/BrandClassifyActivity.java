/*
 * Shows brand groups in a vertical list that can be pulled down to reload. The first load from
 * onCreate shows the loading dialog before the brand tag request, while pull-to-refresh sends the
 * same request without the dialog. onLoadMore is empty, so only a refresh or the first load sends
 * a request. The action bar gets a right menu icon and a click listener built with this activity.
 */
package com.dorvania.android.phone.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.BrandGroupAdapter;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

/**
 * 品牌分类
 * 
 */
public class BrandClassifyActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshRecyclerView.OnLoadMoreListener {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_brand_search_result;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle("品牌");
        actionBar.setRightMenuIcon(new int[] { R.drawable.ic_format_list_bulleted_white_24dp });
        adjustStatusBarHeight();
        recyclerView = (RecyclerView) findViewById(R.id.rv_gridfragment);

        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = (SwipeRefreshRecyclerView) findViewById(R.id.swipe_refresh_layout_list_grid);
        // The activity serves as both the load-more and the refresh listener; initListeners sets
        // the same refresh listener again.
        refreshLayout.setLoadMoreLisoner(this);
        refreshLayout.setOnRefreshListener(this);

        // Pads the list bottom by the navigation bar height whenever translucency is supported; a
        // height of 0 adds no padding.
        if (ScreenUtil.isTranslucentSupported()) {
            recyclerView.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(this));
        }
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(true);
        adapter = new BrandGroupAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.init(this);

        // Set after init; onLoadMore does nothing, so only the pull-down header leads to requests.
        refreshLayout.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.HeaderOnly);

        actionBar.setOnActionBarClickListener(new BrandClassifyActionListener(this));
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        loadBrands();
    }

    @Override
    protected void loadData() {
        // super.loadData is empty; the dialog appears only on this first load and not on
        // pull-to-refresh.
        super.loadData();
        showLoadingDialog();
        loadBrands();
    }

    private void loadBrands() {
        // Shared by the first load and onRefresh; the callback is given this activity.
        ApiClient.fetchBrandTags(this, new BrandTagCallback(this));
    }

    SwipeRefreshRecyclerView refreshLayout;
    HeaderFooterAdapter adapter;
    private RecyclerView recyclerView;
    private ActionBarMaterial actionBar;
    public boolean loading = false;

    private LinearLayoutManager layoutManager = null;
}
