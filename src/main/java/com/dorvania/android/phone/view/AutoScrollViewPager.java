/*
 * A ViewPager that moves to the next page on a timer. startAutoScroll queues a delayed handler
 * message and stopAutoScroll removes it. A touch pauses the timer on press and restarts it on
 * release or cancel.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoScrollViewPager extends ViewPager{
    private static final int SCROLL_MESSAGE = 1;
    /**
     * Delay in milliseconds between a schedule call and the handler's scroll message.
     */
    private long scrollInterval = 3000L;
    private Handler scrollHandler = new AutoScrollHandler(this);

    /**
     * 是否开启自动滚动
     */
    boolean autoScrollEnabled = true;

    /**
     * 是否因touch事件暂停了自动滚动
     */
    boolean touchPaused = false;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        autoScrollEnabled = true;
        scheduleNextScroll();
    }

    /**
     * 滚动到下一页
     */
    final void scrollToNext() {
        setCurrentItem(getCurrentItem() + 1 , true);
    }

    /**
     * 停止自动滚动。
     * 如果想重新滚动， 需要重新调用{@link AutoScrollViewPager#startAutoScroll()}
     */
    public void stopAutoScroll() {
        autoScrollEnabled = false;
        // Any pending scroll message is dropped, so no timed page change follows this call.
        scrollHandler.removeMessages(SCROLL_MESSAGE);
    }

    /**
     * Post the message for next scroll to the handler
     */
    final void scheduleNextScroll() {
        // Removing first keeps at most one scroll message pending, so repeated starts do not make
        // paging faster.
        scrollHandler.removeMessages(SCROLL_MESSAGE);
        scrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, scrollInterval);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (android.support.v4.view.MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
            if (autoScrollEnabled) {
                // Set only when auto scroll was on, so ACTION_UP or ACTION_CANCEL never restarts a
                // pager stopped with stopAutoScroll.
                touchPaused = true;
                stopAutoScroll();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if(touchPaused) {
                touchPaused = false;
                startAutoScroll();
            }
        }
        return super.onTouchEvent(ev);
    }

}
