/*
 * Shows the logged-in user's favourite goods in a two-column grid with pull-to-refresh and
 * load-more. The first load and both gestures go through loadFavorites. loadFavorites requests one
 * page from ApiClient.fetchFavourites and hands the reply to FavoriteListCallback, along with
 * whether it was a load-more. The shared page field holds the current page index across these
 * calls.
 */
package com.dorvania.android.phone.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.Page;
import com.dorvania.android.phone.ui.adapter.GridHotGoodsAdapter;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.ProductGridDecoration;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

public class FavoriteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshRecyclerView.OnLoadMoreListener {

    private ActionBarMaterial actionBar;

    SwipeRefreshRecyclerView swipeRefreshView;
    private RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager = null;
    HeaderFooterAdapter favoriteAdapter;


    /**
     * The current page index; a refresh resets it to 0, and a load-more reads it to work out the
     * next page.
     */
    Page page = new Page();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_favorite;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(R.string.faviort);
        recyclerView = (RecyclerView) findViewById(R.id.rv_gridfragment);
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.addItemDecoration(new ProductGridDecoration(this,false, 2));
        recyclerView.setLayoutManager(gridLayoutManager);
        swipeRefreshView = (SwipeRefreshRecyclerView) findViewById(R.id.swipe_refresh_layout_list_grid);
        swipeRefreshView.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);

        // FavoriteSpanSizeLookup decides the span size of each item, so an item can fill one or
        // both of the two columns.
        gridLayoutManager.setSpanSizeLookup(new FavoriteSpanSizeLookup(this));
        if (ScreenUtil.isTranslucentEnabled()){
            recyclerView.setPadding(0,0,0, ScreenUtil.getNavigationBarHeight(this));
        }
        // The grid adapter is held as a HeaderFooterAdapter, the type whose setOnItemClickListener
        // is called in initListeners.
        favoriteAdapter = new GridHotGoodsAdapter(this);
        recyclerView.setAdapter(favoriteAdapter);

    }

    @Override
    protected void initListeners() {
        swipeRefreshView.setLoadMoreLisoner(this);
        swipeRefreshView.setOnRefreshListener(this);
        favoriteAdapter.setOnItemClickListener(new FavoriteItemClickListener(this));
    }

    @Override
    protected void loadData() {
        loadFavorites(false);
    }

    @Override
    public void onLoadMore() {
        loadFavorites(true);
    }

    @Override
    public void onRefresh() {
        loadFavorites(false);
    }

    private void loadFavorites(boolean isLoadMore) {
        // Nothing is requested unless a user is logged in with a non-empty id; otherwise a toast
        // is shown.
        if (DorvaNia.userInfo != null && !DorvaNia.userInfo.data.user_id.equals("")) {
            showLoadingDialog();
            if (!isLoadMore)
                page.pageIndex = 0;
            // The request uses a copy, so page is not advanced here. With pageIndex 2, a load-more
            // asks for page 3 while page still holds 2, and a refresh asks for page 0.
            Page startPage = new Page();
            startPage.pageIndex = page.pageIndex;
            if (isLoadMore)
                startPage.pageIndex++;
            ApiClient.fetchFavourites(this, startPage, new FavoriteListCallback(this, isLoadMore));

        }else{
            ToastUtil.show(R.string.no_login);
        }

    }
}
