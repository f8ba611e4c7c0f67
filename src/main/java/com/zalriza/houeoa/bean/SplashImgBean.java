/*
 * Holds two image address strings, current and last, with plain accessors and nothing linking
 * them; both stay null until set.
 */
package com.zalriza.houeoa.bean;

public class SplashImgBean {
    private String mCurrentImgUrl;
    private String mLastImgUrl;

    public String getmCurrentImgUrl() {
        return mCurrentImgUrl;
    }

    public void setmCurrentImgUrl(String mCurrentImgUrl) {
        this.mCurrentImgUrl = mCurrentImgUrl;
    }

    public String getmLastImgUrl() {
        return mLastImgUrl;
    }

    public void setmLastImgUrl(String mLastImgUrl) {
        this.mLastImgUrl = mLastImgUrl;
    }
}
