/*
 * A ViewPager that ignores touches and switches pages without animation when setCurrentItem is
 * called.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that pages only when told to (setCurrentItem from the tabs above it): swiping is
 * switched off.
 */
public class NoSrcollViewPager extends ViewPager {

    public NoSrcollViewPager(Context context) {
        super(context);
    }

    public NoSrcollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns false so that drags never move the pages.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches reach the page's own views.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Switches pages immediately, without the smooth scroll.
        super.setCurrentItem(item, false);
    }
}
