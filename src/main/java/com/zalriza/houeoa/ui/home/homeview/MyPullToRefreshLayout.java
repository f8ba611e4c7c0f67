/*
 * A pull-to-refresh layout that stops intercepting touches once a gesture moves sideways, so
 * horizontally scrolling children keep the swipe. The x position is recorded on ACTION_DOWN, and
 * each later MOVE or UP is compared with it.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class MyPullToRefreshLayout extends PullToRefreshLayout {
    private int xDown;
    private int xUp;
    public MyPullToRefreshLayout(Context context) {
        super(context);
    }

    public MyPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int yDown;
    private int yUp;
    // 水平移动超过10像素时不拦截，交给子控件处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                xUp = (int) ev.getX();
                yDown = (int) ev.getY();
                // Example: down at x 100 and a move to 112 gives 12, past the 10 px band, so false
                // is returned without asking the superclass; a move to 105 stays inside the band
                // and the superclass decides.
                if (xUp-xDown>10||xUp-xDown<-10){
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                xDown = (int) ev.getX();
                yDown =(int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                xUp = (int) ev.getX();
                if (xUp-xDown>10||xUp-xDown<-10){
                    return false;
                }
                break;

        }
            return super.onInterceptTouchEvent(ev);
    }
}
