/*
 * A RadioButton that centres its left drawable and its label together as one block by shifting the
 * canvas right before the normal drawing runs. Buttons without a left drawable draw unchanged.
 */
package com.zalriza.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 让drawable跟文字居中显示
 */
public class DrawableCenterRadioButton extends RadioButton {

    public DrawableCenterRadioButton(Context context) {
        super(context);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null) {
            Drawable left = compoundDrawables[0];
            if (left != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = left.getIntrinsicWidth();
                // The block is the text width plus the drawable width plus the padding between
                // them: for a width of 200, text 60, drawable 24 and padding 8, the block is 92
                // and the canvas moves right by (200 - 92) / 2 = 54.
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
