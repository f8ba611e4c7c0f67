/*
 * Draws the 27 entries of LETTERS in equal slots over the padded height and maps a touch's y to a
 * slot by the same division, so the letter drawn under the finger is the one reported.
 * mTouchedIndex holds the highlighted slot from down or move until up or cancel. The listener
 * fires only when the slot changes, so sliding within one letter reports it once.
 */
package com.zalriza.houeoa.ui.home.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The index bar beside an alphabetical list: the letters A-Z and # from top to bottom. Touching
 * or sliding over it reports the letter under the finger to the listener, which scrolls the list.
 */
public class LetterSideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchMoavLintener {
        void OnTouchMoav(String letter);
    }

    private OnTouchMoavLintener mOnTouchMoavLintener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is highlighted.
     */
    private int mTouchedIndex = -1;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12sp is converted to pixels, so the letters follow the user's font-size setting.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmOnTouchMoavLintener(OnTouchMoavLintener listener) {
        mOnTouchMoavLintener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or when padding fills the view, there is no room to draw.
        if (height <= 0) return;
        float itemHeight = height / (float) LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mTouchedIndex ? Color.parseColor("#a63030") : Color.parseColor("#666666"));
            // Subtracting half of descent plus ascent (ascent is negative) puts the text's
            // vertical center on the slot center. For example, slot 0 of a 540px bar with no
            // padding is 20px high and centred at 10.
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    /**
     * The letter at height y of this view, or null outside the letters.
     */
    public String letterAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) return null;
        // With height 540 and 27 letters, each slot is 20px, so y = 45 gives (int)(45 / 540 × 27)
        // = 2, which is "C". Truncation toward zero also maps a y up to one slot above the top
        // padding to index 0.
        int index = (int) ((y - getPaddingTop()) / height * LETTERS.length);
        if (index < 0 || index >= LETTERS.length) return null;
        return LETTERS[index];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                String letter = letterAt(event.getY());
                int index = -1;
                // The slot index is looked up again from the letter. A null letter leaves index at
                // -1, so moving off the letters clears the highlight without notifying the
                // listener.
                for (int i = 0; letter != null && i < LETTERS.length; i++) {
                    if (LETTERS[i].equals(letter)) index = i;
                }
                if (index != mTouchedIndex) {
                    mTouchedIndex = index;
                    if (letter != null && mOnTouchMoavLintener != null) {
                        mOnTouchMoavLintener.OnTouchMoav(letter);
                    }
                    invalidate();
                }
                // Returning true on ACTION_DOWN claims the gesture, so the move events keep
                // arriving here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight; the list stays where the last letter
                // put it.
                mTouchedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
