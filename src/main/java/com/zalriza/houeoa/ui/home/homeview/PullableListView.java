/*
 * Lets a screen switch off pull-to-refresh on one list without touching the refresh layout, by
 * changing how the list answers when asked whether it can scroll upward.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a pull-to-refresh layout. With setShowRefresh(false) it reports that it can
 * still scroll up, so the layout around it never starts a pull-down refresh.
 */
public class PullableListView extends ListView {

    private boolean showRefresh = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShowRefresh(boolean showRefresh) {
        this.showRefresh = showRefresh;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // A negative direction asks about scrolling toward the top; answering true even at the
        // first row means the list never looks to be at its top.
        if (direction < 0 && !showRefresh) {
            return true;
        }
        return super.canScrollVertically(direction);
    }
}
