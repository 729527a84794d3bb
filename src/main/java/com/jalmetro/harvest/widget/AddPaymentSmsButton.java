/*
 * A TextView used as a button that counts down once started. startCountDown saves the current
 * label, disables the view, changes its background and posts a task on a Handler that shows the
 * remaining seconds, decrements them and reposts itself every second. When the count reaches zero,
 * or stopCountDown is called, the task is removed, the view is re-enabled with its other
 * background and the saved label is restored.
 */
package com.jalmetro.harvest.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalmetro.harvest.R;

public class AddPaymentSmsButton extends TextView {

	/**
	 * Read only when startCountDown runs, so a new value affects the next countdown only.
	 */
	private int showTimeSeconds = 60;// 默认60秒

	private String originalText;// 原文
	private Handler handler = new Handler();
	/** 剩余倒计时时长 */
	private int remainingSeconds;
	/** 倒数Task */
	private Runnable countDownTask = new Runnable() {

		@Override
		public void run() {
			// Example with 60: the first run shows 60s at once, later runs show down to 1s, and
			// the run about 60 seconds after start finds zero and stops.
			if (remainingSeconds <= 0) {
				stopCountDown();
			} else {
				setText(remainingSeconds + "s");
				setTextColor(getResources().getColor(R.color.white_100));
				remainingSeconds--;
				handler.postDelayed(countDownTask, 1000);
			}
		}
	};

	public AddPaymentSmsButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddPaymentSmsButton(Context context) {
		super(context);
	}

	/**
	 * 开始倒数
	 */
	public void startCountDown() {
		// Only the first label is kept, so restarting during a countdown does not save the seconds
		// text as the original.
		if (originalText == null) {
			originalText = getText().toString();
		}
		remainingSeconds = showTimeSeconds;
		handler.post(countDownTask);
		setEnabled(false);
		setBackgroundResource(R.drawable.registerbankphone_smsbutton_nomal);
		setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * 倒计时，fire之前保持设置
	 */
	public void setShowTimeSeconds(int showTimeSeconds) {
		this.showTimeSeconds = showTimeSeconds;
	}

	public void stopCountDown() {
		handler.removeCallbacks(countDownTask);
		setBackgroundResource(R.drawable.registerbankphone_smsbutton_press);
		setEnabled(true);
		if (originalText != null) {
			setText(originalText);
			setTextColor(getResources().getColor(R.color.white_100));
		}
	}

}
