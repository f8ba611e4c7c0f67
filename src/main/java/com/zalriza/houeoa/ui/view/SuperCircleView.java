/*
 * Draws a progress ring in onDraw from two paints made once in the constructor; setSelect and
 * setShowSelect only store a value and invalidate, so the next draw picks it up.
 */
package com.zalriza.houeoa.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with a highlighted arc: the grey ring is the whole, the red arc (from the top, clockwise)
 * covers setSelect degrees. While "show select" is on the whole ring is drawn highlighted.
 */
public class SuperCircleView extends View {

    private Paint mRingPaint;
    private Paint mSelectPaint;
    private RectF mOval = new RectF();
    private int mSelect;
    /**
     * Starts true, so setSelect has no visible effect until setShowSelect(false) is called.
     */
    private boolean mShowSelect = true;

    public SuperCircleView(Context context) {
        this(context, null);
    }

    public SuperCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 12 * getResources().getDisplayMetrics().density;
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(Color.parseColor("#EEEEEE"));
        mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectPaint.setStyle(Paint.Style.STROKE);
        mSelectPaint.setStrokeWidth(stroke);
        mSelectPaint.setStrokeCap(Paint.Cap.ROUND);
        mSelectPaint.setColor(Color.parseColor("#A63030"));
    }

    /**
     * Sweep of the highlighted arc in degrees (0-360).
     */
    public void setSelect(int select) {
        // Clamped to 0-360, so 400 draws a full circle and -5 draws no sweep.
        mSelect = Math.max(0, Math.min(360, select));
        invalidate();
    }

    public void setShowSelect(boolean showSelect) {
        mShowSelect = showSelect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mRingPaint.getStrokeWidth() / 2;
        // The ring fits the smaller side, centred along the other, and is inset by half a stroke
        // so the stroke stays inside the view: width 200, height 150 and a 24 px stroke give left
        // 37, top 12 and a 126 px circle.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mOval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        // Angle 0 is the three o'clock position, so -90 starts the arc at the top; it is drawn
        // after the grey ring so it lies on top.
        canvas.drawArc(mOval, -90, mShowSelect ? 360 : mSelect, false, mSelectPaint);
    }
}
