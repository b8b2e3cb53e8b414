/*
 * Wraps the library's pull-to-refresh grid so that pull refresh, reaching the last item and taps
 * on a load-more footer all go to one PullRefreshListener, set through setRefreshListener. During
 * construction the footer is inflated hidden and pinned to the bottom of the grid's wrapper. Each
 * constructor then registers this object as the refresh, last-item and footer click listener, plus
 * a GridViewScrollListener built around it. Callers reveal the footer with showFooter or
 * showFooterError.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dorvania.android.phone.R;

public class RefreshableGridView extends PullToRefreshGridView implements
		View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<GridView> {

	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	private PullRefreshListener refreshListener;
	/**
	 * Package-private, and this class only ever stores it, through setScrollChangedListener.
	 */
	ScrollChangedListener scrollListener;

	public RefreshableGridView(Context context) {
		super(context);
		initFooter();
	}

	public RefreshableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter();
	}

	public RefreshableGridView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		initFooter();
	}

	public RefreshableGridView(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle style) {
		super(context, mode, style);
		initFooter();
	}

	public void setRefreshListener(PullRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Must run after the super constructor, since it adds the footer to the wrapper the base class
	 * builds. The listeners set here route events through this class, so calling
	 * setOnRefreshListener from outside would bypass refreshListener.
	 */
	private void initFooter() {
		footerView = View.inflate(getContext(), R.layout.ui_pulltofresh_footer,
				null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footer);
		footerText = (TextView) footerView.findViewById(R.id.tv_load_more);
		footerView.setVisibility(View.GONE);
		getRefreshableViewWrapper().addView(footerView,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		footerView.setOnClickListener(this);
		setOnRefreshListener(this);
		setOnLastItemVisibleListener(this);
		setOnScrollListener(new GridViewScrollListener(this));
	}

	/**
	 * Each forwarded callback is dropped silently while no refreshListener is set.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		if (null != refreshListener) {
			refreshListener.onRefresh(refreshView);
		}
	}

	/**
	 * Reaching the last grid item is reported to the listener as onPullStart.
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

	public void showFooter() {
		footerView.setVisibility(View.VISIBLE);
	}

	/**
	 * A null title falls back to the built-in failure message. The footer becomes visible either
	 * way, and nothing in this class sets it back to GONE.
	 */
	public void showFooterError(String title) {
		if (title == null) {
			title = "数据加载失败";
		}
		footerView.setVisibility(View.VISIBLE);
		footerText.setText(title);
	}

	public void setScrollChangedListener(ScrollChangedListener listener) {
		this.scrollListener = listener;
	}

}
