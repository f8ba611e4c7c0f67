/*
 * A ViewPager that does not page on swipes. Its touch handler consumes events itself and never
 * passes them to ViewPager, and interception always returns false, so children get their touches
 * and pages change only from code. ACTION_DOWN records downX for the move checks.
 */
package com.zalriza.common.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止左右滑动的ViewPager
 */
public class CustomViewPager extends ViewPager {

    private float downX;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A horizontal move of more than 0.1 px returns false, reporting the event as
            // unhandled; every other event returns true.
            if (ev.getX() - downX > 0.1 || downX - ev.getX() > 0.1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE){
            if (ev.getX() - downX > 10.0f || downX - ev.getX() > 10.0f) {
                return false;
            }
        }
        return false;
    }
}
