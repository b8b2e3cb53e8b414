// Stands in for Android-PullToRefresh's PullToRefreshBase (served only as an apklib, and the app's
// copy was modified): a vertical layout with a header above the refreshable view, which sits in a
// frame. Pulling the view down from its start past the header's height starts a refresh, which
// shows until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    static final String PULL_LABEL = "下拉刷新";
    static final String RELEASE_LABEL = "松开刷新";
    static final String REFRESHING_LABEL = "正在刷新...";

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /**
         * Only pulls from the start exist here: PULL_FROM_END never refreshes and BOTH acts as
         * PULL_FROM_START, whereas the library also refreshes from the end.
         */
        boolean canPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private Mode mode;
    private final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final TextView headerView;
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener<T> refreshListener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START);
    }

    /**
     * Attributes reach only LinearLayout here; the library also reads ptrMode from them, while
     * this stub always starts in PULL_FROM_START.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    /**
     * The style is ignored here; in the library it chooses the header's indicator animation.
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.mode = mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText(PULL_LABEL);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        headerParams.topMargin = -headerHeight;
        addView(headerView, headerParams);

        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its start, so that a pull may begin. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The frame that holds the refreshable view, for views laid over it. */
    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refresh header and tells the listener. */
    public final void setRefreshing() {
        if (!refreshing) {
            refreshing = true;
            headerView.setText(REFRESHING_LABEL);
            // The header jumps into place at once, where the library scrolls it there smoothly.
            scrollTo(0, -headerHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerView.setText(PULL_LABEL);
        // Jumps back without the library's smooth scroll.
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.canPullFromStart() || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop && isReadyForPullStart()) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        int pull = (int) Math.max(0, (event.getY() - downY) / 2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                headerView.setText(pull >= headerHeight ? RELEASE_LABEL : PULL_LABEL);
                scrollTo(0, -pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pull >= headerHeight && event.getAction() == MotionEvent.ACTION_UP) {
                    setRefreshing();
                } else {
                    scrollTo(0, 0);
                }
                return true;
            default:
                return true;
        }
    }
}
