/*
 * Works like RefreshableGridView but is built on PullToRefreshGridView2, whose inner view is a
 * GridViewWithHeaderAndFooter. Pull refresh, last-item-visible and footer clicks all go to one
 * PullRefreshListener, and scrolling is handed to a GridViewScrollListener2 built around this
 * object. The footer is inflated hidden and wired for clicks, but this class does not add it to
 * any parent, so showFooter only changes its visibility flag.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView2;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import com.dorvania.android.phone.R;

public class RefreshableGridView2 extends PullToRefreshGridView2 implements
		View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter> {

	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	private PullRefreshListener refreshListener;
	ScrollChangedListener scrollListener;

	public RefreshableGridView2(Context context) {
		super(context);
		initFooter();
	}

	public RefreshableGridView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter();
	}

	public RefreshableGridView2(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		initFooter();
	}

	public RefreshableGridView2(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle style) {
		super(context, mode, style);
		initFooter();
	}

	public void setRefreshListener(PullRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Called from every constructor after super. It makes this object the refresh, last-item and
	 * footer click listener, so outside code should register through setRefreshListener rather
	 * than replacing these listeners.
	 */
	private void initFooter() {
		footerView = View.inflate(getContext(), R.layout.ui_pulltofresh_footer,
				null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footer);
		footerText = (TextView) footerView.findViewById(R.id.tv_load_more);
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(this);
		setOnRefreshListener(this);
		setOnLastItemVisibleListener(this);
		setOnScrollListener(new GridViewScrollListener2(this));
	}

	/**
	 * Forwards with the header-and-footer grid type, and is ignored while no refreshListener is
	 * set.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		if (null != refreshListener) {
			refreshListener.onRefresh(refreshView);
		}
	}

	/**
	 * The last visible item is reported to the listener as onPullStart.
	 */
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

	public void clearLoadingState() {
	}

	/**
	 * Only flips visibility; the footer must sit in a layout attached elsewhere for this to show
	 * anything.
	 */
	public void showFooter() {
		footerView.setVisibility(View.VISIBLE);
	}

	public void showFooterError(String title) {
	}

	public void setScrollChangedListener(ScrollChangedListener listener) {
		this.scrollListener = listener;
	}

}
