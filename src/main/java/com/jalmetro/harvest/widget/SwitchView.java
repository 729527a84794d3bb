/*
 * Draws an on/off switch in code: a rounded track with a white knob. A tap never changes the state
 * itself; it calls onClosed if the switch is open and onOpened if it is closed. The caller decides
 * and applies the result with setOpened, which only redraws and does not call the listener.
 */
package com.jalmetro.harvest.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap does not flip it: it asks the listener (onOpened / onClosed), and the
 * listener sets the state with setOpened.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void onOpened(SwitchView switchView);

        void onClosed(SwitchView switchView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing and the state stays the same.
                if (listener == null) {
                    return;
                }
                // The callback names the requested state: an open switch asks to close and a
                // closed one asks to open.
                if (opened) {
                    listener.onClosed(SwitchView.this);
                } else {
                    listener.onOpened(SwitchView.this);
                }
            }
        });
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * This only redraws; the listener is not notified, so it can call this from inside its own
     * callbacks.
     */
    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 48 by 28 dp, which resolveSize limits to the parent's constraints or
        // replaces with an exact size.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // The radius is half the height, so the track ends are semicircles; at a height of 56 px
        // the radius is 28 px.
        float radius = height / 2;
        rect.set(0, 0, getWidth(), height);
        // The track is green when open and grey when closed.
        paint.setColor(opened ? 0xFF43A047 : 0xFFBDBDBD);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's centre is one radius in from the right end when open and from the left end
        // when closed.
        float knobX = opened ? getWidth() - radius : radius;
        // The knob is 3 px smaller than the track radius, which leaves a thin ring of the track
        // colour around it.
        canvas.drawCircle(knobX, radius, radius - 3, paint);
    }
}
