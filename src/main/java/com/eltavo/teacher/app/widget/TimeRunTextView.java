/*
 * Shows a count-up or countdown time in a text view, formatted by StringUtils.longTimeToString
 * with type and followed by tips. countdown and startTime cancel any earlier timer and build a new
 * Timer and TimerTask that fire every 1000 ms, the first time at once. A tick runs only while
 * pause is false: it moves times by 1000 and passes the formatted string to the handler, which
 * sets the text on its own looper's thread and reports times. pause and start only flip the flag,
 * so the task keeps firing while paused. A countdown that reaches zero calls stop, which calls
 * onTimeEnd; cancle and onDetachedFromWindow end the timer without calling any listener.
 */
package com.eltavo.teacher.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltavo.teacher.app.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 正计时or倒计时
 * dhms: 天时分秒
 * hms：时分秒
 */
@SuppressLint("AppCompatCustomView")
public class TimeRunTextView extends TextView {
	public static final String DHMS = "dhms";
	public static final String HMS = "hms";
	private Timer timer = null;
	private long times = 0;
	private TimerTask timerTask = null;
	private OnTimeViewListener timeViewListener;
	private String tips = "";
	private String type = HMS;

	/**
	 * 是否暂停 默认暂停
	 */
	private boolean pause = true;

	public TimeRunTextView() {
		super(null);
	}

	public TimeRunTextView(Context context) {
		super(context);
	}

	public TimeRunTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeRunTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setTimeViewListener(OnTimeViewListener timeViewListener) {
		this.timeViewListener = timeViewListener;
	}

	public void countdown(long times, String type, String tips) {
		this.tips = tips;
		this.type = type;
		countdown(times, false);
	}

	public void countdown(long times, String tips) {
		this.tips = tips;
		countdown(times, false);
	}

	public void countdown(long times) {
		countdown(times, false);
	}

	/**
	 * When justShow is true the view shows the value and schedules the task but stays frozen until
	 * start().
	 */
	public void countdown(long times, boolean justShow) {
		this.pause = justShow;
		setText(StringUtils.longTimeToString(type, times) + tips);
		// initTime sets timer and timerTask to null, so the checks below always create new ones. A
		// Timer that has been cancelled cannot be scheduled again.
		initTime();
		if (timer == null) {
			timer = new Timer();
		}
		this.times = times;
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					if (!pause) {
						// The check comes before the decrement, so 3000 shows 2000, 1000 and 0 on
						// successive ticks, and the next tick calls stop.
						if (TimeRunTextView.this.times > 0) {
							countdownTime();
						} else {
							// This runs on the Timer thread, so onTimeEnd is called there and not
							// on the handler's thread.
							stop();
						}
					}
				}
			};
		}
		timer.schedule(timerTask, 0, 1000);
		if (timeViewListener != null) {
			timeViewListener.onTimeStart();
		}
	}

	public void startTime(String tips) {
		this.tips = tips;
		startTime(false, 0);
	}

	public void startTime() {
		startTime(false, 0);
	}

	/**
	 * times is the starting value of the count-up. Because the first tick runs at once, the
	 * display moves to times + 1000 right away when not paused.
	 */
	public void startTime(boolean justShow, long times) {
		this.pause = justShow;
		setText(StringUtils.longTimeToString(type, 0) + tips);
		initTime();
		if (timer == null) {
			timer = new Timer();
		}
		this.times = times;
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					if (!pause) {
						timing();
					}
				}
			};
		}
		timer.schedule(timerTask, 0, 1000);
		if (timeViewListener != null) {
			timeViewListener.onTimeStart();
		}
	}

	/**
	 * Ticks that fire while paused are skipped, so paused time is not counted.
	 */
	public void pause() {
		pause = true;
	}

	public void start() {
		pause = false;

	}

	/**
	 * Works like stop, but does not call onTimeEnd.
	 */
	public void cancle() {
		try {
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * A closed page takes its running timer with it.
	 */
	@Override
	protected void onDetachedFromWindow() {
		cancle();
		super.onDetachedFromWindow();
	}

	public void stop() {
		try {
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {

		}
		if (timeViewListener != null) {
			timeViewListener.onTimeEnd();
		}
	}

	public interface OnTimeViewListener {
		void onTimeStart();

		void onTimeEnd();
	}

	private void initTime() {
		try {
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {
		}
	}

	private void countdownTime() {
		// The string is built on the Timer thread and passed through msg.obj, because setText runs
		// in the handler.
		times -= 1000;
		Message message = Message.obtain();
		String mTime = StringUtils.longTimeToString(type, times) + tips;
		message.obj = mTime;
		handler.sendMessage(message);
	}

	private void timing() {
		times += 1000;
		Message message = Message.obtain();
		String mTime = StringUtils.longTimeToString(type, times) + tips;
		message.obj = mTime;
		handler.sendMessage(message);
	}


	/**
	 * The handler is tied to the looper of the thread that builds the view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String mTime = (String) msg.obj;
			setText(mTime);
			if (onTimeRunningListener != null) {
				// The listener gets the current value of the times field when the message is
				// handled.
				onTimeRunningListener.onRunning(times);
			}
		}
	};

	private OnTimeRunningListener onTimeRunningListener;

	public void setOnTimeRunningListener(OnTimeRunningListener onTimeRunningListener) {
		this.onTimeRunningListener = onTimeRunningListener;
	}

	public interface OnTimeRunningListener {
		void onRunning(long times);
	}
}
