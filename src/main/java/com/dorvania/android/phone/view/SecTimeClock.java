/*
 * TextView that counts down to zero once a second. On each tick it puts hours, minutes and seconds
 * into a format string in place of HH, mm and ss, then renders the result as HTML. Callers set a
 * remaining time, which cancels and replaces any earlier timer, and then start it; startCountdown
 * does both. Ticks stop once the view leaves the window.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvania.android.phone.R;

/**
 * 通过剩余秒数计时
 */
public class SecTimeClock extends TextView {
	private Runnable tickRunnable;
	private Handler handler;

	private RemainingTimer timer;
	private boolean detached = false;
	private String format;
	private static long hourMillis = 1000 * 60 * 60;
	private static long minuteMillis = 1000 * 60;
	private static long secondMillis = 1000;

	public SecTimeClock(Context context) {
		this(context, null);
	}

	public SecTimeClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Built from code with no attributes, the view uses a plain pattern. Inflated from XML, it
		// uses an HTML sentence whose three fields take the theme colour, inserted as its decimal
		// int value.
		if (attrs == null)
			format = "HH : mm : ss";
		else {
			format = "请在<Font color = "
					+ getResources().getColor(R.color.UJP_ThemeColor) + ">HH</Font>小时"
					+ "<Font color ="
					+ getResources().getColor(R.color.UJP_ThemeColor)
					+ ">mm</Font>分" + "<Font color = "
					+ getResources().getColor(R.color.UJP_ThemeColor) + ">ss</Font>秒内完成支付";
		}
	}

	@Override
	protected void onAttachedToWindow() {
		detached = false;
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
	}

	/**
	 * 设置剩余时间
	 * 
	 * @param time
	 *            剩余时间, 毫秒
	 */
	public void setRemainTime(long time) {
		// A non-positive time shows zeros at once, but a timer is still created. Starting that
		// timer goes straight to onFinish.
		if (time <= 0)
			setText("00 : 00 : 00");
		if (timer != null) {
			timer.cancel();
		}
		timer = new RemainingTimer(time, 1000);
	}

	/**
	 * 开始计时
	 */
	public void startTimer() {
		if (timer != null)
			timer.start();
	}

	/**
	 * 开始倒计时
	 * 
	 * @param format
	 *            显示格式
	 * @param second
	 *            剩余秒数
	 */
	public void startCountdown(String format, int second) {
		this.format = format;
		// second * 1000 is computed in int before widening to long, so inputs above 2147483
		// seconds wrap.
		setRemainTime(second * 1000);
		startTimer();
	}

	class RemainingTimer extends CountDownTimer {
		public RemainingTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long remainTime) {
			// The flag is checked on each tick. The timer is cancelled, not paused, so attaching
			// the view again does not resume it.
			if (detached) {
				timer.cancel();
				return;
			}
			// Example: 3,725,000 ms gives hour 1, min 2 (125,000 / 60,000) and sec 5, shown as 01,
			// 02 and 05. Hours are not capped, so 100 hours shows as 100. replaceFirst changes
			// only the first HH, mm and ss.
			long hour = remainTime / hourMillis;
			long min = (remainTime - hourMillis * hour) / minuteMillis;
			long sec = (remainTime - hourMillis * hour - minuteMillis * min)
					/ secondMillis;
			setText(Html
					.fromHtml(format
							.replaceFirst("HH", hour < 10 ? "0" + hour : ""
									+ hour)
							.replaceFirst("mm", min < 10 ? "0" + min : "" + min)
							.replaceFirst("ss", sec < 10 ? "0" + sec : "" + sec)));
		}

		@Override
		public void onFinish() {
			// Writes the plain zero text instead of the format, so any HTML styling is gone once
			// the countdown ends.
			setText("00 : 00 : 00");
		}
	}
}
