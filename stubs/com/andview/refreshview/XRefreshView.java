// Stand-in for XRefreshView: a vertical layout around one content view; pulling down at the top
// past the threshold shows the header and calls onRefresh(true) until stopRefresh(). Horizontal
// moves can be left to the children. Pull-up loading is not made: the app turns it off.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshView extends LinearLayout {

    private final TextView header;
    private final int threshold;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean moveForHorizontal;
    private boolean refreshing;
    private float downX;
    private float downY;
    private float lastDistance;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = Math.round(60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, threshold));
    }

    /** The content never moves here; the header shows above it. */
    public void setPinnedContent(boolean pinnedContent) {
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    /** Only "off" is supported, as the app asks. */
    public void setPullLoadEnable(boolean enable) {
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing || !pullRefreshEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (moveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                return dy > 10 && !content.canScrollVertically(-1);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content() == null || refreshing || !pullRefreshEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastDistance = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                lastDistance = (event.getY() - downY) / 2;
                if (lastDistance > 0) {
                    header.setVisibility(VISIBLE);
                    header.setText(lastDistance >= threshold ? "松开刷新数据" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (lastDistance >= threshold) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh(true);
                    }
                } else {
                    header.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                header.setVisibility(GONE);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface XRefreshViewListener {

        void onRefresh(boolean isPullDown);
    }

    /** Listener with empty bodies, to override only what is needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {

        @Override
        public void onRefresh(boolean isPullDown) {
        }
    }
}
