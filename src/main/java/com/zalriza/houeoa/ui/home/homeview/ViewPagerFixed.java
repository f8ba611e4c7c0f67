/*
 * Wraps both ViewPager touch entry points in the same try/catch, so a touch stream that the
 * pager's own handling rejects with IllegalArgumentException costs one event instead of crashing.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The ViewPager of the zoomable picture pages: a pinch on a PhotoView can hand the pager a pointer
 * index it no longer has, which a plain ViewPager answers with IllegalArgumentException; here that
 * gesture is dropped instead.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false here leaves the gesture with the child, so the picture keeps the
            // pinch; in onTouchEvent, false only means this event is not consumed.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
