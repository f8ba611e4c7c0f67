/*
 * A ScrollView that reports every vertical scroll offset to a listener and calls a bottom listener
 * once per touch gesture when scrolling down reaches the end of the content. Interception lets
 * mostly horizontal drags go to children: once a move is wider than it is tall and beyond the
 * touch slop, the view stops intercepting for the rest of that gesture. ACTION_DOWN re-arms the
 * bottom notification, and onScrollChanged uses it up.
 */
package com.zalriza.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class FloatScrollView extends ScrollView {


    /**
     * Starts true, so no bottom callback fires before the first touch-down arms it.
     */
    private boolean bottomNotified = true;
    private OnScrollListener scrollListener;
    private OnBottomListener bottomListener;
    private boolean intercepted;
    private float downX;
    private float downY;
    private float touchSlop;


    public FloatScrollView(Context context) {
        this(context, null);
    }

    public FloatScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // touchSlop is set only on this path; calling the three-argument constructor directly
        // leaves it at 0, so any horizontally leaning move goes to children.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public FloatScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Re-arms the bottom callback for this gesture and records the start point for the
                // direction test.
                bottomNotified = false;
                downX = x;
                downY = y;
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture has been left to children, its later moves skip both the
                // direction test and super.
                if (intercepted) {
                    return false;
                }
                float dx = Math.abs(downX - x);
                float dy = Math.abs(downY - y);
                // A move from (100,100) to (130,110) gives dx 30 and dy 10; if 30 also exceeds the
                // slop, the rest of the gesture is left to children.
                if (dx > dy) {
                    if (dx > touchSlop) {
                        intercepted = true;
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepted = false;
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }

        //1.如果已经滚动到底部
        boolean hasReachedBottom = getHeight() + t >= computeVerticalScrollRange();
        //2.滚动轴是向下滚
        boolean isScrollingDown = t > oldt;
        //3.底部轴还没有被通知
        boolean needToNotifyBottomListeners = !bottomNotified;

        // All three conditions must hold, and the flag is set before the callback, so further
        // scrolling in the same gesture never repeats the call.
        if (hasReachedBottom && isScrollingDown && needToNotifyBottomListeners) {
            this.bottomNotified = true;
            if (bottomListener != null) {
                bottomListener.onReachBottom();
            }
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnBottomListener(OnBottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    public interface OnScrollListener {
        /**
         * 滚动的距离
         * @param y
         */
        public void onScroll(int y);
    }

    /**
     * 滚动轴到达底部
     */
    public interface OnBottomListener {
        public void onReachBottom();
    }
}
