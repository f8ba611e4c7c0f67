/*
 * Contract for views that can show and hide a loading indicator and show toast messages.
 */
package com.zalriza.houeoa.base;

public interface BaseView {
    /**
     * 显示网络请求等待框
     */
    public void showLoadingView();

    /**
     * 隐藏网络请求等待框
     */
    public void hideLoadingView();

    /**
     * 显示消息提示
     */
    public void showToast(String text);

}
