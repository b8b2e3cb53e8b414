/*
 * SwipeRefreshLayout that finds a RecyclerView among its children, takes its HeaderFooterAdapter
 * and LinearLayoutManager, and drives a load-more footer. checkLoadMore adds the footer and calls
 * OnLoadMoreListener when the last items come into view; finishRefresh ends the pull spinner and
 * removes the footer, which allows loading again. The footer's presence is the only guard against
 * repeated load requests.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;

public class SwipeRefreshRecyclerView extends SwipeRefreshLayout {

	private LinearLayoutManager layoutManager;
	private HeaderFooterAdapter adapter;
	private ProgressWheel progressWheel;
	private OnLoadMoreListener loadMoreListener;
	private RecyclerView recyclerView;

	private RefreshMode refreshMode;

	public interface OnRecyclerViewScrollListener {
		public void onScrolled(RecyclerView recyclerView, int dx, int dy);

		public void onScrollStateChanged(RecyclerView recyclerView, int newState);
	}

	public enum RefreshMode {
		HeaderOnly, Both
	};

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	private ImageView ivSlogan;
	private View customFooter;
	OnRecyclerViewScrollListener scrollListener;

	public SwipeRefreshRecyclerView(Context context) {
		super(context);
	}

	public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Children from XML are added after this constructor returns, so init must be called
		// later, once the RecyclerView has its adapter and layout manager; the one-argument
		// constructor skips this scan entirely.
		initRecyclerView(context);
	}

	private void initRecyclerView(Context context) {
		int childCount = getChildCount();
		setColorSchemeColors(getResources().getColor(R.color.UJP_ThemeColor));
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {

				View card = getChildAt(i);
				if (card instanceof RecyclerView) {
					recyclerView = (RecyclerView) card;
					if (recyclerView == null)
						return;
					RecyclerView.Adapter mAdapter = recyclerView.getAdapter();
					// Footer views are built only for a HeaderFooterAdapter; with any other
					// adapter, adapter, progressWheel and ivSlogan stay null.
					if (mAdapter instanceof HeaderFooterAdapter) {
						adapter = (HeaderFooterAdapter) mAdapter;
						customFooter = LayoutInflater.from(context).inflate(
								R.layout.progress_loadingmore, recyclerView,
								false);
						progressWheel = (ProgressWheel) customFooter
								.findViewById(R.id.progress_wheel_loading_more);
						ivSlogan = (ImageView) customFooter
								.findViewById(R.id.iv_slogan);
					}
					RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
					if (manager != null && manager instanceof LinearLayoutManager) {
						layoutManager = (LinearLayoutManager) manager;
					}
					if (recyclerView != null && recyclerView.getLayoutManager() != null) {
						// Each init call sets a new scroll listener, replacing the previous one.
						recyclerView
								.setOnScrollListener(new SwipeRefreshScrollListener(
										this));
					}
				}
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	public void finishRefresh() {
		if (isRefreshing()) {
			setRefreshing(false);
		}
		if (adapter != null && adapter.hasFooter()) {
			adapter.removeFooterView();
		}
	}

	public void setRefreshMode(RefreshMode mode) {
		refreshMode = mode;
		switch (refreshMode) {
		case HeaderOnly:
			/** 下拉刷新的时候不显示底部footer */
			if (adapter != null && adapter.hasFooter()) {
				adapter.removeFooterView();
			}
			break;

		case Both:

			break;
		}
	}

	public void setLoadMoreLisoner(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void checkLoadMore(int dy) {
		if (adapter == null || adapter.isEmpty()) {
			return;
		}
		// Without setRefreshMode(RefreshMode.Both) the mode defaults to HeaderOnly and no
		// load-more happens.
		if (refreshMode == null) {
			refreshMode = RefreshMode.HeaderOnly;
		}

		/** 判断是否需要加载更多 */
		if (refreshMode != RefreshMode.HeaderOnly && dy > 0
				&& layoutManager != null && adapter != null
				&& loadMoreListener != null && !adapter.hasFooter()) {
			// True when the difference is at most 1, e.g. 20 items and layoutManager.findLastVisibleItemPosition() of 19 or
			// 20.
			boolean mNeedsLoadMore = adapter.getItems().size()
					- layoutManager.findLastVisibleItemPosition() <= 1;
			if (mNeedsLoadMore) {
				// The footer goes in before the callback, so later scroll events fail the
				// hasFooter check until finishRefresh or setRefreshMode(HeaderOnly) removes it.
				adapter.setFooterView(customFooter);
				loadMoreListener.onLoadMore();
			}
		}
	}

	public void init(Context context) {
		initRecyclerView(context);
	}

	public void setCustomFooter(View customFooter) {
		this.customFooter = customFooter;
	}

	/**
	 * Needs an earlier init that found a HeaderFooterAdapter; swaps the spinner for the slogan and
	 * leaves the footer attached, which also stops further load-more calls until finishRefresh.
	 */
	public void showNoMoreData() {
		progressWheel.setVisibility(View.GONE);
		ivSlogan.setVisibility(View.VISIBLE);
		adapter.setFooterView(customFooter);
	}

	public void setOnRecyclerViewScrollLisner(OnRecyclerViewScrollListener listener) {
		this.scrollListener = listener;
	}
}
