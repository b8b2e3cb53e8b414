/*
 * Same footer scheme as the plain list, built on a swipeable list. Each constructor calls
 * initFooter, which inflates the footer, makes this object the refresh, last-item and click
 * listener, and adds the footer to the inner SwipeListView. Refresh, end-of-list and footer-tap
 * events go to the PullRefreshListener when one is set. Callers drive the footer through
 * showFooter, hideFooter and showError.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;
import com.dorvania.android.phone.R;

public class RefreshableSwipeListView extends PullToRefreshSwipeListView implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<SwipeListView>,
		PullToRefreshBase.OnLastItemVisibleListener {

	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;

	private PullRefreshListener refreshListener;
	ScrollChangedListener scrollChangedListener;

	public RefreshableSwipeListView(Context context) {
		super(context);
		initFooter();
	}

	public RefreshableSwipeListView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		initFooter();
	}
	
	public void setRefreshListener(PullRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public RefreshableSwipeListView(Context context, PullToRefreshBase.Mode mode,
							   PullToRefreshBase.AnimationStyle animStyle) {
		super(context, mode, animStyle);
		initFooter();
	}

	public RefreshableSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter();
	}

	/**
	 * Registering this object here means an outside call to setOnRefreshListener would replace it
	 * and cut off forwarding to the listener from setRefreshListener.
	 */
	private void initFooter() {
		footerView = View.inflate(getContext(),R.layout.ui_pulltofresh_footer,
				null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pb_footer);
		footerText = (TextView) footerView.findViewById(R.id.tv_load_more);
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(this);
		setOnRefreshListener(this);
		setOnLastItemVisibleListener(this);
		setOnScrollListener(new SwipeListViewScrollListener(this));
		((SwipeListView)getRefreshableView()).addFooterView(footerView);
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh(PullToRefreshBase<SwipeListView> refreshView) {
		if (refreshListener != null) {
			refreshListener.onRefresh(refreshView);
		}
	}

	@Override
	public void onLastItemVisible() {
		if (refreshListener != null) {
			refreshListener.onPullStart();
		}
	}

	@Override
	public void onClick(View v) {
		if (refreshListener != null) {
			refreshListener.onViewClick(v);
		}
	}

	public void hideFooter() {
		footerView.setVisibility(View.GONE);
	}

	public void showFooter() {
		footerView.setVisibility(View.VISIBLE);
	}

	/**
	 * Stops the refresh indicator, then shows the footer holding the message, or a fixed default
	 * text when the message is null.
	 */
	public void showError(String error) {
		onRefreshComplete();
		error = error == null ? "数据加载失败" : error;
		footerView.setVisibility(View.VISIBLE);
		footerText.setText(error);
	}

	public void setScrollChangedListener(ScrollChangedListener scrollChangedListener) {
		this.scrollChangedListener = scrollChangedListener;
	}
}
