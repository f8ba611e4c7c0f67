/*
 * A ClickableSpan whose colour and click action come from the caller. The colour is a colour
 * resource id resolved each time the span is drawn, and a click is forwarded to an optional
 * listener.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable label inside a text (ExpandTextView's 展开/收起): drawn in the given colour without
 * underline, the click goes to the listener.
 */
public class ButtonSpan extends ClickableSpan {

    private final View.OnClickListener onClickListener;
    private final Context context;
    private final int colorId;

    public ButtonSpan(Context context, View.OnClickListener onClickListener, int colorId) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.colorId = colorId;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // colorId is a resource id, not a colour value, so it is resolved through the context on
        // every draw.
        ds.setColor(ContextCompat.getColor(context, colorId));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // Without a listener the click is simply dropped.
        if (onClickListener != null) {
            onClickListener.onClick(widget);
        }
    }
}
