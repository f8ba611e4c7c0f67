/*
 * Adds no behaviour of its own: each constructor hands its arguments straight to the matching
 * MyListView constructor, so layouts can use this class name with the same XML attributes and
 * styles.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.content.Context;
import android.util.AttributeSet;

import com.zalriza.common.customview.MyListView;

/**
 * A list that does not slide by itself (the tabs of the home page sit in a scroll view): the
 * fully expanded MyListView under the name the home tabs use.
 */
public class SlideProhibitListView extends MyListView {

    public SlideProhibitListView(Context context) {
        super(context);
    }

    public SlideProhibitListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideProhibitListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
