/*
 * Draws a translucent white sine wave that scrolls sideways without end while the view is attached
 * to a window. Each animator tick stores its fraction in mOffset, reports the wave height at the
 * centre to the listener, and redraws. The listener and onDraw both use waveY, so a view riding
 * the wave stays in step with what is painted.
 */
package com.zalriza.houeoa.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A moving wave drawn along the bottom of the view. On every frame the listener gets the wave's
 * height at the view's centre, so a view can ride on the wave.
 */
public class WaveView extends View {

    public interface OnWaveAnimationListener {
        void OnWaveAnimation(float y);
    }

    private Paint mPaint;
    private Path mPath = new Path();
    /**
     * Animator fraction in [0, 1]. waveY adds it to x / width, so one 2-second cycle moves the
     * wave exactly one view width.
     */
    private float mOffset;
    private ValueAnimator mAnimator;
    private OnWaveAnimationListener mListener;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#80FFFFFF"));
    }

    public void setOnWaveAnimationListener(OnWaveAnimationListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is built on every attach because detach cancels this one and drops it.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                if (mListener != null) {
                    // This is the height above the bottom edge, not a canvas y. A listener placing
                    // a view must subtract it from the height, as onDraw does.
                    mListener.OnWaveAnimation(waveY(getWidth() / 2f));
                }
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Height of the wave above the view's bottom at x.
     */
    private float waveY(float x) {
        float amplitude = getHeight() / 4f;
        // The width is floored at 1 so the division stays finite before layout, when getWidth() is
        // 0.
        double phase = 2 * Math.PI * (x / Math.max(1, getWidth()) + mOffset);
        // The curve swings between height/4 and 3*height/4. For a height of 200, the amplitude is
        // 50 around 100, giving 50 to 150.
        return (float) (getHeight() / 2f + amplitude * Math.sin(phase));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        mPath.moveTo(0, h);
        // The wave is sampled every 4 px. When w is not a multiple of 4, the last sample falls
        // short and lineTo(w, h) finishes the edge straight down.
        for (int x = 0; x <= w; x += 4) {
            mPath.lineTo(x, h - waveY(x));
        }
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
