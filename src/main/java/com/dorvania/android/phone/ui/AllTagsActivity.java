/*
 * Shows a vertical list of tags fetched page by page through ApiClient, inside a swipe-refresh
 * container set to allow both pull-to-refresh and load-more. BaseActivity.onCreate fixes the
 * order: initViews finds the views and sets up the list, initListeners attaches the listener
 * objects and the adapter, then loadData resets paging and sends the first request. The loading,
 * hasMore and currentPage fields are package-visible (hasMore public) next to the listener and
 * callback objects that are constructed with this activity.
 */
package com.dorvania.android.phone.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.TagListAdapter;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.SpacingItemDecoration;
import com.dorvania.android.phone.view.SwipeRefreshRecyclerView;

public class AllTagsActivity extends BaseActivity {
    private RecyclerView tagsList;
    private ActionBarMaterial actionBar;
    TagListAdapter adapter;
    SwipeRefreshRecyclerView refreshLayout;

    boolean loading = false;
    public boolean hasMore = false;
    int currentPage = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_tags;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle(R.string.all_tags);
        // BaseActivity.onCreate calls this again at its end, and both calls set the same height,
        // so the repeat changes nothing.
        adjustStatusBarHeight();
        refreshLayout = (SwipeRefreshRecyclerView) findViewById(R.id.srf_all_tags);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        tagsList = (RecyclerView) findViewById(R.id.rv_all_tags);
        tagsList.setLayoutManager(manager);
        tagsList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.actionbar_spacing)
                , getResources().getDimensionPixelSize(R.dimen.d_8), false, 0, true));
        // Pads the list bottom by the navigation bar height so the last rows can scroll clear of a
        // translucent navigation bar; a device that reports a height of 0 gets no padding.
        if (ScreenUtil.isTranslucentSupported() && ScreenUtil.getNavigationBarHeight(this) > 0) {
            tagsList.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeight(this));
        }
    }

    @Override
    protected void initListeners() {
        refreshLayout.setLoadMoreLisoner(new AllTagsLoadMoreListener(this));
        refreshLayout.setOnRefreshListener(new AllTagsRefreshListener(this));
        // The adapter is created here, after initViews has found tagsList and before loadData
        // sends the first request, so it already exists when that request starts.
        adapter = new TagListAdapter(this);
        tagsList.setAdapter(adapter);
        refreshLayout.init(this);
        refreshLayout.setRefreshMode(SwipeRefreshRecyclerView.RefreshMode.Both);
    }

    @Override
    protected void loadData() {
        // A full reload always restarts from page 1 and clears hasMore before asking again.
        currentPage = 1;
        hasMore = false;
        loadTags();
    }

    final void loadTags() {
        // loading is set before the request goes out; loadTags never changes currentPage, so it
        // requests whatever page the caller left there.
        loading = true;
        ApiClient.fetchAllTags(this, currentPage, new AllTagsCallback(this));
    }
}
