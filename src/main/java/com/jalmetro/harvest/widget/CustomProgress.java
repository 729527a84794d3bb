/*
 * A ProgressBar that draws its percentage as text over the bar. setProgress builds the percentage
 * string before passing the value on, and onDraw measures that string, centres it vertically and
 * places it just left of the filled end, choosing its colour by progress.
 */
package com.jalmetro.harvest.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jalmetro.common.common.utils.DeviceUtils;

public class CustomProgress extends ProgressBar {

	Paint paint;
	String text;

	public CustomProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		System.out.println("2");
		initPaint();
	}

	public CustomProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		System.out.println("3");
		initPaint();
	}

	public CustomProgress(Context context) {
		super(context);
		System.out.println("1");
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.RED);
	}

	@Override
	public synchronized void setProgress(int progress) {
		// The text is built before super so a redraw triggered by super shows the new value.
		setText(progress);
		super.setProgress(progress);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int x = 0;
		int y = 0;
		Rect rect;
		rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		// The bounds' centerY is negative above the baseline, so subtracting it moves the baseline
		// down and centres the text vertically.
		y = getHeight() / 2 - rect.centerY();
		if (getProgress() < 10) {
			// Below 10 the text is pinned in red to the 10% mark; width 300 puts its right edge at
			// x=30.
			x = getWidth() * 10 / 100 - rect.width();
			paint.setColor(0xffff0000);
		}
		if (getProgress() >= 10 && getProgress() < 100) {
			paint.setColor(0xffffffff);
			// Example: width 300, progress 50 and text 40 px wide give x = 150 - 40 = 110, so the
			// label ends at the fill edge.
			x = getWidth() * getProgress() / 100 - rect.width();
			
		}
		if (getProgress() == 100) {
			paint.setColor(0xffffffff);
			// At 100 an extra 10 px keeps the label off the right edge.
			x = getWidth() * getProgress() / 100 - rect.width()-10;
		}
	
	
		paint.setTextSize(DeviceUtils.dpToPx(10.0F));
		canvas.drawText(text, x, y, paint);
	}

	private void setText(int progress) {
		// Integer division rounds down: progress 1 of max 3 gives 33%.
		text = String.valueOf(progress * 100 / getMax()) + "%";
	}

}
