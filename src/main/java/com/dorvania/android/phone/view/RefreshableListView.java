/*
 * Pull-to-refresh list that adds a load-more footer below its rows and sends pull-refresh,
 * reaching the last row and footer taps to one PullRefreshListener. Every constructor ends in
 * initFooter, which builds the footer, registers this object as the refresh, last-item and click
 * listener, and installs a scroll listener that is given this view. Callers then change the footer
 * with showFooter, hideFooter or showError. Until setRefreshListener is called, the three
 * callbacks do nothing.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvania.android.phone.R;

public class RefreshableListView extends PullToRefreshListView implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener {

	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;

	private PullRefreshListener refreshListener;
	ScrollChangedListener scrollChangedListener;

	public RefreshableListView(Context context) {
		super(context);
		initFooter();
	}

	public RefreshableListView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		initFooter();
	}

	public void setRefreshListener(PullRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public RefreshableListView(Context context, PullToRefreshBase.Mode mode,
							   PullToRefreshBase.AnimationStyle animStyle) {
		super(context, mode, animStyle);
		initFooter();
	}

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter();
	}

	/**
	 * If outside code calls setOnRefreshListener on this view, this object stops being the refresh
	 * listener. The listener set through setRefreshListener would then stop receiving refresh
	 * calls.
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
		setOnScrollListener(new ListScrollListener(this));
		((ListView)getRefreshableView()).addFooterView(footerView);
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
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
	 * Ends any running refresh first, then shows the footer with the message. A null message falls
	 * back to a fixed default text. The progress bar's visibility is left as it was.
	 */
	public void showError(String error) {
		onRefreshComplete();
		error = error == null ? "数据加载失败" : error;
		footerView.setVisibility(View.VISIBLE);
		footerText.setText(error);
	}

	/**
	 * After this, showFooter, hideFooter and showError still change the footer view, but the list
	 * no longer contains it.
	 */
	public void removeFooter()
	{
		((ListView)getRefreshableView()).removeFooterView(footerView);
	}


	public void setScrollChangedListener(ScrollChangedListener scrollChangedListener) {
		this.scrollChangedListener = scrollChangedListener;
	}
}
