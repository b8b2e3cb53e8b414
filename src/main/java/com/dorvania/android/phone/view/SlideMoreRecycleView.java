/*
 * Horizontal RecyclerView that calls OnSlideTwiceListener when a slide toward the end of the list
 * (dx > 0) settles at the last item. dispatchTouchEvent records the first visible position at each
 * finger down, onScrolled caches counts and the direction, and onScrollStateChanged decides once
 * scrolling goes idle. When item count minus that start position exceeds 4, the first settle at
 * the end only arms slideTwicePending and a later settle at the end fires the listener; otherwise
 * it fires at once.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorvania.android.phone.util.LogUtils;

public class SlideMoreRecycleView extends RecyclerView {
	public interface OnSlideTwiceListener {
		public void onSlideTwice(RecyclerView view);
	}

	Context context;
	private boolean scrolledUp = false;
	private boolean atBottom = false;
	private OnSlideTwiceListener onSlideTwiceListener;
	private LinearLayoutManager layoutManager;
	private int firstVisibleItem;
	private int visibleItemCount;
	private int totalItemCount;
	private int pendingPosition;
	/**
	 * Set when a slide reaches the end from far away, and cleared only after the listener has
	 * fired.
	 */
	private boolean slideTwicePending = false;

	public SlideMoreRecycleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initLayout(context);
	}

	public SlideMoreRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout(context);
	}

	public SlideMoreRecycleView(Context context) {
		super(context);
		this.context = context;
		initLayout(context);
	}

	/**
	 * onScrolled and onScrollStateChanged read positions from this manager, so it must remain the view's layout manager.
	 */
	private void initLayout(Context context) {
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		setLayoutManager(layoutManager);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Captured once per gesture, at the first finger down. onScrollStateChanged compares it with the item
			// count when the slide settles.
			pendingPosition = layoutManager.findFirstVisibleItemPosition();
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onScrolled(int dx, int dy) {
		// Logs the values cached by the previous call, since the fields are refreshed just below.
		LogUtils.debug("scroll", "onScrolled...end = " + atBottom+"pd="+pendingPosition+" v="+firstVisibleItem+" ;p="+visibleItemCount+" total="+totalItemCount);
		// firstVisibleItem receives the attached child count and visibleItemCount the first
		// visible position; only their sum is used, e.g. first visible 7 plus 3 children with 10
		// items gives 10 >= 10, the end.
		firstVisibleItem = layoutManager.getChildCount();
		totalItemCount = layoutManager.getItemCount();
		visibleItemCount = layoutManager.findFirstVisibleItemPosition();
		if (dx > 0) {
			/** 向列表末尾方向滑动 */
			scrolledUp = true;
		}
		if (dx < 0) {
			/** 向列表开头方向滑动 */
			scrolledUp = false;
		}
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			// atBottom is set here only while canScrollHorizontally(0) returns true; moving away
			// from the end clears it.
			if (canScrollHorizontally(0) && !atBottom) {
				atBottom = true;
			}
		} else if (atBottom) {
			atBottom = false;
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onScrollStateChanged(int newState) {
		// Uses the counts cached by the last onScrolled call, not fresh ones.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			if (!atBottom) {
				atBottom = true;
			}
		} else if (atBottom) {
			atBottom = false;
		}

		LogUtils.debug("scroll", "onScrollStateChanged....end= " + atBottom+"slideTwice="+slideTwicePending+"pd="+pendingPosition+" v="+firstVisibleItem+" ;p="+visibleItemCount+" total="+totalItemCount);
		if (newState == SCROLL_STATE_IDLE) {
			/** 判断是否已到底部 */
			if(scrolledUp && atBottom&&! slideTwicePending){
				// Example: 20 items and a gesture that started at position 17 gives 3, so the
				// listener fires now; starting at 10 gives 10, so only slideTwicePending is set
				// and the next slide that settles at the end fires it.
				int leftCount = totalItemCount - pendingPosition;
				if(leftCount<=4){
					if (onSlideTwiceListener != null) {
						onSlideTwiceListener.onSlideTwice(this);
					}
				}else{
					slideTwicePending = true;
				}
			}else if(scrolledUp && atBottom&&slideTwicePending){
				// Without a listener slideTwicePending stays set.
				if (onSlideTwiceListener != null) {
					onSlideTwiceListener.onSlideTwice(this);
					slideTwicePending = false;
				}
			
			}
		}
		super.onScrollStateChanged(newState);
	}

	public void setOnSlideTwiceLisner(OnSlideTwiceListener listener) {
		this.onSlideTwiceListener = listener;
	}

}
