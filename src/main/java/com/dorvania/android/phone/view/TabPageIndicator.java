/*
 * Tab row for a ViewPager, centred in a RelativeLayout at 43/75 of the screen width. setViewPager
 * registers the indicator as the pager's page listener and notifyDataSetChanged rebuilds one
 * equal-weight tab per adapter page, either a plain text tab or, when the IconPagerAdapter asks, a
 * tab with a hidden mark badge. Page selections come back through onPageSelected to
 * setCurrentItem, which marks the selected tab and posts a scroll runnable; all page events are
 * forwarded to the listener given to setOnPageChangeListener. A ViewPager with an adapter must be
 * bound before setCurrentItem or notifyDataSetChanged.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.util.NumberUtils;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.IcsLinearLayout;
import com.viewpagerindicator.PageIndicator;

public class TabPageIndicator extends RelativeLayout implements PageIndicator {
	private static final String TITLE_ID_PREFIX = "id_title_";
	private static final String MARK_ID_PREFIX = "id_mark_";

	private final View.OnClickListener tabClickListener = new TabClickListener(
			this);

	private final IcsLinearLayout tabStrip;

	ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;

	private int tabMaxWidth;

	private static final CharSequence EMPTY_TEXT = "";
	/**
	 * Read at construction from DorvaNia.screenWidth, e.g. 750 px gives 430 px, and used as the
	 * strip's fixed width.
	 */
	float tabWidth = (DorvaNia.screenWidth * 43f / 75f);

	private int tabPadding = getResources().getDimensionPixelOffset(
			R.dimen.d_10);
	private int markSize = getResources().getDimensionPixelOffset(R.dimen.d_12);

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) tabWidth, -1);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tabStrip = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
		tabStrip.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabStrip, params);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		// tabMaxWidth caps each TabTextView: with width 1000, three or more tabs get 400 and two
		// tabs 500, while one tab or an UNSPECIFIED width gives -1, no cap.
		final int childCount = tabStrip.getChildCount();
		if (childCount > 1
				&& (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			tabMaxWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		if (lockedExpanded && oldWidth != newWidth) {
			// Re-select the current tab when the width changed.
			setCurrentItem(currentItem);
		}
	}

	Runnable scrollRunnable;

	/**
	 * Only one scroll runnable is pending at a time; the previous one is removed before the new
	 * one is posted, and it is reposted on attach and removed on detach.
	 */
	private void scrollToTab(int position) {
		final View tabView = tabStrip.getChildAt(position);

		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}

		scrollRunnable = new ScrollRunnable(this, tabView);
		post(scrollRunnable);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrollRunnable != null) {
			post(scrollRunnable);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
	}

	private void addTextTab(int position, CharSequence text, int iconResId) {
		TabTextView tabView = new TabTextView(getContext());
		tabView.tabIndex = position;
		tabView.setFocusable(true);
		tabView.setOnClickListener(tabClickListener);
		tabView.setText(text);
		if (iconResId != 0) {
			tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		}
		// Width 0 with weight 1 gives every tab an equal share of the strip.
		tabStrip.addView(tabView, new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1f));
	}

	private void addTabWithMark(int position, String text, String mark) {
		RelativeLayout tabView = new RelativeLayout(getContext());
		// The click listener sits on the container, whose default tag holds the TabTextView with
		// the tab index and whose R.id.id_mark_0 tag holds the badge.
		tabView.setOnClickListener(tabClickListener);
		TabTextView tabItemView = new TabTextView(getContext());
		tabItemView.tabIndex = position;
		tabItemView.setText(text);
		tabItemView.setSingleLine();
		tabItemView.setId(NumberUtils.getResourceId(TITLE_ID_PREFIX+position));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tabItemView.setLayoutParams(titleParams);

		TextView markItemView = new TextView(getContext());
		RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(
				markSize, markSize);
		markParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Example: screen width 1080 gives a quarter of 270; with text 100 px wide and markSize 36
		// the margin is (270 - 100) / 2 - 36 = 49 px from the right.
		int margin_right = (int) (((DorvaNia.screenWidth / 4f) - tabItemView
				.getPaint().measureText(text)) / 2 - markSize);
		markParams.setMargins(0, markSize, margin_right, 0);

		markItemView.setTextSize(8f);
		markItemView.setGravity(Gravity.CENTER);
		markItemView.setTextColor(Color.WHITE);
		markItemView.setMaxEms(2);
		markItemView.setBackgroundResource(R.drawable.vpi_tab_mark);
		markItemView.setText(mark);
		markItemView.setId(NumberUtils.getResourceId(MARK_ID_PREFIX+position));
		// The badge starts hidden; nothing in this class shows it.
		markItemView.setVisibility(View.GONE);
		markItemView.setLayoutParams(markParams);

		tabView.addView(tabItemView);
		tabView.setTag(tabItemView);
		tabView.addView(markItemView);
		tabView.setTag(R.id.id_mark_0, markItemView);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1f);
		tabStrip.addView(tabView, params);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);

		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			// Detaches from the previously bound pager before binding the new one.
			viewPager.setOnPageChangeListener(null);
		}
		final PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		viewPager = view;
		// This replaces any listener set on the pager itself, so outside listeners must go through
		// setOnPageChangeListener.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		tabStrip.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// Without an IconPagerAdapter every tab is a plain text tab with no icon.
		IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
		int count = adapter.getCount();

		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TEXT;
			}
			int iconResId = 0;
			if (iconAdapter != null) {
				iconResId = iconAdapter.getIconResId(i);
			}
			boolean isMark = false;
			if (iconAdapter != null) {
				iconResId = iconAdapter.getIconResId(i);
				iconAdapter.f(i);
				isMark = iconAdapter.d() ;
			}
			if (isMark) {
				String markNumber = iconAdapter.g(i);
				// Mark tabs cast the title to String, so their page titles must be String
				// instances.
				addTabWithMark(i, (String) title, markNumber);
			} else {
				addTextTab(i, title, iconResId);
			}

		}
		// Example: count 3 with currentItem 5 becomes 2; a currentItem equal to count is passed on
		// as is.
		if (currentItem > count) {
			currentItem = count - 1;
		}
		setCurrentItem(currentItem);
		requestLayout();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	private int currentItem;

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		currentItem = item;
		// When this changes the pager's page, the pager calls onPageSelected, which re-enters with
		// the same item and stops there.
		viewPager.setCurrentItem(item);

		final int tabCount = tabStrip.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = tabStrip.getChildAt(i);
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToTab(item);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/**
	 * Tab label styled through the vpiTabPageIndicatorStyle attribute; it measures normally, then
	 * measures again at exactly tabMaxWidth when it is wider than that cap.
	 */
	class TabTextView extends TextView {
		private int tabIndex;

		public TabTextView(Context context) {
			super(context, null, R.attr.vpiTabPageIndicatorStyle);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			if (tabMaxWidth > 0 && getMeasuredWidth() > tabMaxWidth) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(tabMaxWidth,
						MeasureSpec.EXACTLY);
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}

		public int getTabIndex() {
			return tabIndex;
		}
	}

}
