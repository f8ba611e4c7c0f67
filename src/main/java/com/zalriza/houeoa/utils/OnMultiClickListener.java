/*
 * Base click listener that drops clicks arriving within one second of the last accepted click and
 * forwards the rest to onMultiClick.
 */
package com.zalriza.houeoa.utils;

import android.view.View;

/**
 * 防重复点击监听
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    // 如果连续点击时间间隔小于该值时，视为重复点击
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the window is shared by every instance: a click on one view also blocks clicks on
     * other views.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);

}
