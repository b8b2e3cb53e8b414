/*
 * Counts down to an end time on the elapsedRealtime clock and draws the remaining time as text.
 * start sets the end time and creates a CountdownTick. update formats the time, re-measures,
 * redraws and posts that tick again until the time runs out. stop, or detaching the view, cancels
 * the pending tick.
 */
package com.dorvania.android.phone.view.countdown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * 倒计时：显示剩余的 时:分:秒（超过一天时前面加天数），到 0 时通知 OnCountdownEndListener
 */
public class CountdownView extends View {

    public interface OnCountdownEndListener {
        void onCountdownEnd(CountdownView countdownView);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCountdownEndListener endListener;
    private CountdownTick tick;
    /**
     * On the elapsedRealtime clock, so changes to the wall-clock time don't move the end.
     */
    long endTime;
    private String text = "00:00:00";

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
    }

    /**
     * @param millis 剩余毫秒数
     */
    public void start(long millis) {
        // Cancels any earlier countdown, so one tick at most is pending.
        stop();
        endTime = SystemClock.elapsedRealtime() + millis;
        tick = new CountdownTick(this);
        update();
    }

    public void stop() {
        if (tick != null) {
            removeCallbacks(tick);
            tick = null;
        }
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    /**
     * 刷新显示；未结束则一秒后再刷新，结束则通知
     */
    void update() {
        long remain = Math.max(0, endTime - SystemClock.elapsedRealtime());
        text = format(remain);
        // Re-measures because the text width changes, for example when the day prefix appears or
        // goes away.
        requestLayout();
        invalidate();
        if (remain > 0) {
            // 下一次刷新在剩余秒数变化时
            long delay = remain % 1000;
            postDelayed(tick, delay == 0 ? 1000 : delay);
        } else {
            // Cleared so that a later stop has nothing to remove.
            tick = null;
            if (endListener != null) {
                endListener.onCountdownEnd(this);
            }
        }
    }

    static String format(long millis) {
        // Rounds up: 1 ms shows 00:00:01, and only 0 shows 00:00:00. Example: 90061000 ms is 90061
        // s, which is 1 day and 01:01:01.
        long seconds = (millis + 999) / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d",
                seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天 " + time : time;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int width = (int) Math.ceil(textPaint.measureText(text)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending tick so it doesn't keep posting itself for a detached view.
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centers the text's ascent-to-descent height vertically within the padded area.
        float baseline = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()
                - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        canvas.drawText(text, getPaddingLeft(), baseline, textPaint);
    }
}
