/*
 * A ScrollView whose scrolling and child touch handling can be switched off with one flag; while
 * setIntercept(true) is in effect, it takes and swallows every touch, and otherwise it behaves as
 * a plain ScrollView.
 */
package com.jalmetro.common.common.aircraftpath.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AircraftDataScrollView extends ScrollView {
    /**
     * Read by both touch callbacks, and false by default, so the view starts out as an ordinary
     * ScrollView.
     */
    private boolean interceptTouch = false;

    public AircraftDataScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //是否拦截子控件的点击事件（默认不拦截）
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept = true; 拦截
        // Intercept = false;不拦截
        if (interceptTouch) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    //设置拦截点击事件
    public void setIntercept(boolean bol) {
        interceptTouch = bol;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming the event without calling super stops this view's own scrolling as well.
        if (interceptTouch) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
