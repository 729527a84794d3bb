/*
 * A pager that catches IllegalArgumentException from the standard touch handling and prints its
 * stack trace. It then reports the event as not handled or not intercepted, so the touch is
 * dropped instead of crashing the app.
 */
package com.jalmetro.common.common.phone.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Reached only after the exception; false tells the parent that this pager did not consume
        // the touch.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // As in onTouchEvent, false after the exception lets the touch pass on to children instead
        // of being taken by the pager.
        return false;
    }
}
