/*
 * Three-column grid of hot tags with pull-down refresh only. loadTags fetches the whole tag list
 * through ApiClient.fetchHotTags with a HotTagLoadCallback built on this fragment, and no paging
 * state is kept. The first load happens only when the adapter is empty and shows a loading dialog,
 * while a pull refresh asks again without one.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.ui.adapter.HotTagAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.view.ProductGridDecoration;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

public class FindTagFragment extends BasePageChildFragment implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshRecyclerView.OnLoadMoreListener {
    private RecyclerView recyclerView;
    SwipeRefreshRecyclerView refreshView;
    HeaderFooterAdapter tagAdapter;
    public boolean loaded = false;
    GridLayoutManager layoutManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_tag;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_gridfragment);
        layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setLayoutManager(layoutManager);
        refreshView = (SwipeRefreshRecyclerView) rootView.findViewById(R.id.swipe_refresh_layout_list_grid);
        layoutManager.setSpanSizeLookup(new FindTagSpanSizeLookup(this));

        // Bottom padding equal to the screen's bottom inset keeps the last row clear of it.
        rootView.setPadding(0, 0, 0, ScreenUtil.getBottomInset(activity));
    }

    @Override
    protected void initToolbar() {
        // Only the refresh listener is registered here; no load-more listener is set.
        refreshView.setOnRefreshListener(this);
        tagAdapter = new HotTagAdapter(activity);

        recyclerView.setAdapter(tagAdapter);

        refreshView.init(activity);
        // HeaderOnly limits the view to pull-down refresh, and onLoadMore is empty to match.
        refreshView.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.HeaderOnly);

        tagAdapter.setOnItemClickListener(new HotTagItemClickListener(this));

    }

    @Override
    protected void loadData() {
        // tagAdapter is created in initToolbar, so initToolbar must have run first.
        if (tagAdapter.isEmpty()) {
            activity.showLoadingDialog();
            loadTags();
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // Unlike loadData, this shows no loading dialog.
        loadTags();
    }

    private void loadTags() {
        ApiClient.fetchHotTags(this, new HotTagLoadCallback(this));
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        return new ProductGridDecoration(activity, false, 3);
    }
}
