/*
 * Paged two-column grid of hot goods with pull-to-refresh and load-more. loadGoods requests the
 * current page, 20 items at a time, and gives the reply to a FindHotGoodsCallback built on this
 * fragment. page, loading and loaded are the state shared by that callback and the two refresh
 * handlers. loadData starts from page 1 only when the adapter is empty, a refresh restarts from
 * page 1, and load-more is refused while a request is running or loaded is set.
 */
package com.dorvania.android.phone.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.ui.adapter.HotGoodsAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.view.ProductGridDecoration;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

public class FindHotGoodsFragment extends BasePageChildFragment implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshRecyclerView.OnLoadMoreListener {
    private RecyclerView recyclerView;
    SwipeRefreshRecyclerView refreshView;
    HeaderFooterAdapter goodsAdapter;
    /**
     * Reset to false on every restart from page 1; while it is true, load-more sends no request.
     */
    public boolean loaded = false;
    GridLayoutManager layoutManager = null;
    /**
     * Set to true when a request starts; onLoadMore declines while it is true.
     */
    boolean loading = false;
    int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_hot_goods;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_gridfragment);
        layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setLayoutManager(layoutManager);

        refreshView = (SwipeRefreshRecyclerView) rootView.findViewById(R.id.swipe_refresh_layout_list_grid);
        layoutManager.setSpanSizeLookup(new FindHotSpanSizeLookup(this));
        // Bottom padding equal to the screen's bottom inset keeps the last row clear of it.
        rootView.setPadding(0, 0, 0, ScreenUtil.getBottomInset(activity));
    }

    @Override
    protected void initToolbar() {
        refreshView.setOnRefreshListener(this);
        refreshView.setLoadMoreLisoner(this);
        goodsAdapter = new HotGoodsAdapter(activity);

        recyclerView.setAdapter(goodsAdapter);

        refreshView.init(activity);
        // Both enables pull-down refresh and pull-up load-more.
        refreshView .setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);

        goodsAdapter.setOnItemClickListener(new FindHotItemClickListener(this));
    }

    @Override
    protected void loadData() {
        if (goodsAdapter != null && goodsAdapter.isEmpty()) {
            page = 1;
            loaded = false;
            activity.showLoadingDialog();
            loadGoods();
        }
    }

    @Override
    public void onLoadMore() {
        // finishRefresh stops the load-more indicator even though no request is made.
        if (loading || loaded) {
            refreshView.finishRefresh();
            return;
        }
        loadGoods();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loaded = false;
        loadGoods();
    }

    private void loadGoods() {
        loading = true;
        // The page goes out as a decimal string (page 3 becomes "3"), together with a fixed page
        // size of "20".
        ApiClient.fetchHotGoods(this, "" + page, "20", new FindHotGoodsCallback(this));
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        return new ProductGridDecoration(activity, false, 2);
    }
}
