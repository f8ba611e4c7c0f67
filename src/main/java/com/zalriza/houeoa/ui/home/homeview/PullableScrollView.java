/*
 * Each constructor passes its arguments straight to FloatScrollView; setListener is the only
 * addition.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.content.Context;
import android.util.AttributeSet;

import com.zalriza.common.customview.FloatScrollView;

/**
 * The scroll view inside a pull-to-refresh layout that reports its scroll offset (to pin a tab bar):
 * FloatScrollView, whose OnScrollListener it shares, with the listener setter the screens call.
 */
public class PullableScrollView extends FloatScrollView {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A plain alias for setOnScrollListener; whatever that method does with the listener applies
     * here.
     */
    public void setListener(OnScrollListener listener) {
        setOnScrollListener(listener);
    }
}
