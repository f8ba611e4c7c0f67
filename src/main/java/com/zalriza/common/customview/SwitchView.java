/*
 * Draws a rounded track, green when opened and grey when closed, with a white knob at the matching
 * end. The only state is the opened flag. setOpened changes it, and so does a tap when no listener
 * is set. The view asks for 51x31 dp unless its parent's measure spec dictates otherwise.
 */
package com.zalriza.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap does not flip it by itself when a listener is set: the listener is asked
 * (toggleToOn / toggleToOff) and sets the new state with setOpened once the change is done.
 * Without a listener a tap flips it directly.
 */
public class SwitchView extends View {

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    /**
     * When null, a tap flips the state directly. When set, the listener decides.
     */
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the view take taps. setOnClickListener would also turn this on, so the call spells
        // out the intent.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    setOpened(!opened);
                } else if (opened) {
                    // The state is left as it is here. The listener must call setOpened, or the
                    // switch keeps showing the old state.
                    listener.toggleToOff(SwitchView.this);
                } else {
                    listener.toggleToOn(SwitchView.this);
                }
            }
        });
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        // Only schedules a redraw and calls no listener, so setting the state from code never
        // loops back into toggleToOn or toggleToOff.
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default size when the spec allows it. At density 3.0 that is
        // 153x93 px. An EXACTLY spec replaces it, and a smaller AT_MOST limit caps it.
        int width = resolveSize((int) (51 * density), widthMeasureSpec);
        int height = resolveSize((int) (31 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // If the padding leaves no room, nothing is drawn.
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A corner radius of half the inner height gives fully round ends.
        float radius = h / 2f;
        rect.set(left, top, left + w, top + h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The knob is inset by h/16, with at least 2 px. For h=93 the inset is 5.8125 and the knob
        // radius is 46.5-5.8125 = 40.6875.
        float knobRadius = radius - Math.max(2f, h / 16f);
        // The knob centre sits one track radius in from the right end when opened, and from the
        // left end when closed.
        float cx = opened ? left + w - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
