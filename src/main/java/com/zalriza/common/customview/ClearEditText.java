/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties the text when a touch is released over that icon. Construction picks the
 * icon once. After that, focus changes and text-change callbacks switch the slot between the icon
 * and null. Touch handling checks the slot on each event, so the hit test only applies while the
 * icon is shown. Every constructor ends in the three-argument one, so initClearDrawable runs for
 * each instance.
 */
package com.zalriza.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalriza.common.R;

/**
 * 带删除按钮的EditText
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearDrawable();
    }

    /**
     * 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的宽高，
     * 并调用setCompoundDrawables为EditText绘制上去
     */
    private void initClearDrawable() {
        // Index 2 is the right-hand compound drawable, so a drawable given there in XML is reused
        // as the clear icon; otherwise a bundled resource is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
        }
        // setCompoundDrawables draws each drawable with its own bounds, so they are set here;
        // without them the icon would have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // The view is its own focus listener; a later external setOnFocusChangeListener call
        // replaces it and stops the focus-based toggling.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 用抬起的位置来模拟点击事件
     * 当抬起的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度
     * 和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，
     * 竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A null right drawable means the icon is hidden, so touches in that area never clear the
        // text.
        if (getCompoundDrawables()[2] != null) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only the horizontal position is tested: with width 300, right padding 10 and
                // icon width 40, an ACTION_UP with x strictly between 250 and 290 clears the text.
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearDrawable
                        .getIntrinsicWidth())) &&
                        (event.getX() < ((getWidth() - getPaddingRight())));
                if (isInnerWidth) {
                    // Clearing triggers onTextChanged with an empty sequence, which hides the icon
                    // again.
                    setText("");
                }
            }
        }
        // The event still reaches EditText, so cursor placement and focus handling keep working
        // after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // The left, top and bottom drawables are read back and passed through unchanged, so only
        // the right slot is replaced.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including setText while unfocused, so text set from code can show
        // the icon without focus.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null) {
            Drawable left = compoundDrawables[0];
            if (left != null) {
                float textWidth = getHint() == null ? 0 : getPaint().measureText(getHint().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = left.getIntrinsicWidth();
                float distance = 0;
                canvas.translate(distance, 0);
            }
        }
        super.onDraw(canvas);
    }

    public void setClearDrawable(Drawable clearDrawable) {
        this.clearDrawable = clearDrawable;
        // The right slot keeps its current drawable until the next setClearIconVisible(true) puts
        // this one there.
        this.clearDrawable.setBounds(0, 0, this.clearDrawable.getIntrinsicWidth(), this.clearDrawable.getIntrinsicHeight());
        invalidate();
    }
}
