// Stand-in for jwenfeng PullToRefreshLayout: a FrameLayout around one content view; pulling down
// at the top past the threshold calls refresh(), pulling up at the bottom calls loadMore(); the
// indicator stays until finishRefresh()/finishLoadMore().
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullToRefreshLayout extends FrameLayout {

    /**
     * Plain text labels here, where the library uses its own header and footer views with a
     * progress animation.
     */
    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private float lastDistance;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        threshold = Math.round(60 * getResources().getDisplayMetrics().density);
        header = indicator(Gravity.TOP);
        footer = indicator(Gravity.BOTTOM);
    }

    private TextView indicator(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setVisibility(GONE);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return tv;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void finishRefresh() {
        refreshing = false;
        reset();
    }

    public void finishLoadMore() {
        loadingMore = false;
        reset();
    }

    /** The wrapped view: the last child that is not an indicator. */
    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /**
     * Snaps the content straight back and hides both indicators, where the library animates the
     * content back into place.
     */
    private void reset() {
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private boolean busy() {
        return refreshing || loadingMore;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || busy()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > 10 && canRefresh && !content.canScrollVertically(-1)) {
                    return true;
                }
                if (dy < -10 && canLoadMore && !content.canScrollVertically(1)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || busy()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastDistance = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                lastDistance = (event.getY() - downY) / 2;
                if (lastDistance > 0 && canRefresh) {
                    header.setVisibility(VISIBLE);
                    header.setText(lastDistance >= threshold ? "释放立即刷新" : "下拉刷新");
                    content.setTranslationY(lastDistance);
                } else if (lastDistance < 0 && canLoadMore) {
                    footer.setVisibility(VISIBLE);
                    footer.setText(-lastDistance >= threshold ? "释放立即加载" : "上拉加载更多");
                    content.setTranslationY(lastDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (lastDistance >= threshold && canRefresh) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    content.setTranslationY(threshold);
                    if (refreshListener != null) {
                        refreshListener.refresh();
                    }
                } else if (-lastDistance >= threshold && canLoadMore) {
                    loadingMore = true;
                    footer.setText("正在加载...");
                    content.setTranslationY(-threshold);
                    if (refreshListener != null) {
                        refreshListener.loadMore();
                    }
                } else {
                    reset();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
