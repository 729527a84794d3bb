/*
 * Runs the same kind of one-second Handler countdown as a resend button: startCountDown remembers
 * the label, disables the view and starts a self-reposting task that shows the remaining count in
 * parentheses. At zero, or on stopCountDown, the task is removed, the view is enabled and the
 * label restored; the background is never changed.
 */
package com.jalmetro.harvest.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalmetro.harvest.R;

public class CarrayCashSmsButton extends TextView {

	private int showTimeSeconds = 60;// 默认60秒

	private String originalText;// 原文
	private Handler handler = new Handler();
	/** 剩余倒计时时长 */
	private int remainingSeconds;
	/** 倒数Task */
	private Runnable countDownTask = new Runnable() {

		@Override
		public void run() {
			if (remainingSeconds <= 0) {
				stopCountDown();
			} else {
				setText("重新获取(" + remainingSeconds + ")");
				setTextColor(getResources().getColor(R.color.f99999));
				remainingSeconds--;
				handler.postDelayed(countDownTask, 1000);
			}
		}
	};

	public CarrayCashSmsButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CarrayCashSmsButton(Context context) {
		super(context);
	}

	/**
	 * 开始倒数
	 */
	public void startCountDown() {
		// Only the first label is saved, so restarting mid-count keeps the real original.
		if (originalText == null) {
			originalText = getText().toString();
		}
		remainingSeconds = showTimeSeconds;
		handler.post(countDownTask);
		setEnabled(false);
	}

	public void stopCountDown() {
		// Removing the queued tick first stops it from overwriting the restored label a second
		// later.
		handler.removeCallbacks(countDownTask);
		setEnabled(true);
		if (originalText != null) {
			setText(originalText);
			setTextColor(getResources().getColor(R.color.text_prompt));
		}
	}

}
