/*
 * A TextView that shows a confirm-order countdown driven by a self-reposting one-second Handler
 * task and reports how it ended to an optional listener. cancelCountDown stops the task,
 * re-enables the view, restores a saved label when one exists, and calls onFinish if the count has
 * run out or onCancel if seconds remain.
 */
package com.jalmetro.harvest.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {

	private int initialSeconds = 5;
	private int remainingSeconds = 1000;

	public CountDownTextView(Context context) {
		super(context);
	}

	public CountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private CancelCountDownListener listener;

	public void setCancelCountDownListener(CancelCountDownListener listener) {
		this.listener = listener;
	}

	private Handler handler = new Handler();
	private String originalText;

	public interface CancelCountDownListener {
		/** 按到消除倒计时 */
		void onCancel();

		/** 倒计时执行完毕 */
		void onFinish();
	}

	private Runnable tickTask = new Runnable() {

		@Override
		public void run() {
			// At zero the task ends through cancelCountDown, which then sees no seconds left and
			// reports finish rather than cancel.
			if (remainingSeconds <= 0) {
				cancelCountDown();
			} else {
				setText("确认接单(" + remainingSeconds + ")");
				setTextColor(Color.parseColor("#ffffff"));
				remainingSeconds--;
				handler.postDelayed(tickTask, 1000);
			}
		}
	};

	/**
	 * 消除倒计时
	 */
	public void cancelCountDown() {
		handler.removeCallbacks(tickTask);
		setEnabled(true);
		if (originalText != null) {
			setText(originalText);
		}
		// The remaining count picks the callback: any value above zero, including the field's
		// starting 1000, means the user stopped it and onCancel fires.
		if (remainingSeconds <= 0) {
			// 执行完毕，回调finish
			if (listener != null) {
				listener.onFinish();
			}
		} else {
			// 按取消，回调cancel
			if (listener != null) {
				listener.onCancel();
			}
		}

	}
}
