/*
 * A GridView measured tall enough to show every row, rather than a scrollable window onto them.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that does not scroll by itself: it measures all its rows and is as tall as they are,
 * so it can sit inside a ScrollView or a list header.
 */
public class NotGridView extends GridView {

    public NotGridView(Context context) {
        super(context);
    }

    public NotGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for up to Integer.MAX_VALUE >> 2, which is 536870911 pixels, with AT_MOST, so the
        // grid measures all of its rows. The shift keeps the size within the 30 bits a MeasureSpec
        // leaves below its two mode bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
