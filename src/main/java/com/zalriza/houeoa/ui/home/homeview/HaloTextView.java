/*
 * A TextView subclass with no behaviour of its own: its three constructors pass straight to
 * TextView, and draw only calls the superclass drawing.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class HaloTextView extends TextView {
	public HaloTextView(Context context) {
		super(context);
	}

	public HaloTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HaloTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
}
