/*
 * Turns touch input on a wheel into vertical onScroll deltas: drags are reported straight from
 * ACTION_MOVE, while flings and programmatic scrolls run on a Scroller that a Handler steps by
 * posting to itself until the animation ends. Animation runs in two phases keyed by the message
 * what: phase 0 ends by calling onJustFinished and posting phase 1, and phase 1 ends with
 * onFinished. The isScrolling flag pairs each onStarted with one onFinished across drags and
 * animations.
 */
package com.jalmetro.harvest.widget.wheel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Turns drags and flings into onScroll deltas and brackets each scroll with one onStarted and one
 * onFinished.
 */
public class WheelScroller {

    private GestureDetector gestureDetector;

    private ScrollListener listener;
    private Context context;


    private Scroller scroller;
    private int lastScrollY;
    private float lastTouchY;
    private boolean isScrolling;


    /**
     * Drags are already reported from onTouchEvent, so onScroll only claims the event; onFling
     * hands the velocity to the Scroller.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            // The fling starts at 0 with bounds spanning the whole int range and an X range of
            // 0..0, so travel is vertical and effectively unbounded; the velocity is negated so
            // fling deltas carry the same sign as drags.
            final int maxY = 0x7FFFFFFF;
            final int minY = -maxY;
            scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, minY, maxY);
            sendScrollMessage(0);
            return true;
        }
    };

    public WheelScroller(Context context, ScrollListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        this.scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;

    }


    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    /**
     * The handler reports lastScrollY - currY, so the deltas sum to -distance; for example,
     * startScroll(100, 0) runs for 400 ms and delivers a total of -100.
     */
    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;

        final int duration = (time != 0) ? time : 400;

        scroller.startScroll(0, 0, 0, distance, duration);
        sendScrollMessage(0);

        notifyStarted();
    }

    public void stopScroll() {
        scroller.forceFinished(true);
    }


    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // A touch stops any fling and drops pending steps at once; no onFinished is sent here,
            // so isScrolling stays set into the drag.
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                cancelScrollMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // perform scrolling
                int distanceY = (int) (event.getY() - lastTouchY);
                if (distanceY != 0) {
                    notifyStarted();
                    listener.onScroll(distanceY);
                    lastTouchY = event.getY();
                }
                break;
            default:
                break;
        }
        // When the detector does not claim the up event, as when no fling started, the drag ends
        // here; after a fling, the end of the animation calls finishScroll instead.
        if (!gestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                finishScroll();
            }
        }
        return true;
    }

    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                listener.onScroll(delta);
            }
            // Positions are ints, so this holds once the final position is reached, which ends the
            // loop at that step.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                currY = scroller.getFinalY();
                scroller.forceFinished(true);
            }
            // A scroll started from onJustFinished posts what 0, but finishScroll then replaces it
            // with what 1, so that settle animation runs under what 1 and ends with onFinished
            // rather than another onJustFinished.
            if (!scroller.isFinished()) {
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == 0) {
                finishScroll();
            } else {
                notifyFinished();
            }
        }
    };

    private void sendScrollMessage(int what) {
        cancelScrollMessages();
        scrollHandler.sendEmptyMessage(what);
    }

    private void cancelScrollMessages() {
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
    }


    /**
     * onJustFinished marks the end of a drag or of a first-phase animation, before the settle
     * phase; onFinished ends the whole scroll.
     */
    public interface ScrollListener {
        void onScroll(int distanceY);

        void onJustFinished();

        void onStarted();

        void onFinished();
    }

    private void finishScroll() {
        listener.onJustFinished();
        sendScrollMessage(1);

    }

    /**
     * The flag makes repeated calls during one scroll report onStarted only once.
     */
    private void notifyStarted() {
        if (!isScrolling) {
            isScrolling = true;
            listener.onStarted();
        }
    }

    void notifyFinished() {
        if (isScrolling) {
            listener.onFinished();
            isScrolling = false;
        }
    }


}
