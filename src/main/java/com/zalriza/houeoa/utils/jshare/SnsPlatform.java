/*
 * Plain holder for one share-board entry; ShareBoard reads mShowWord, mIcon and mKeyword when show
 * builds the view.
 */
package com.zalriza.houeoa.utils.jshare;

/**
 * One entry of the share board: the text and icon shown, and the JShare platform name it stands
 * for. mShowWord names a string resource, mIcon / mGrayIcon name drawable resources.
 */
public class SnsPlatform {

    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
    public int mIndex;

    /**
     * Fields are public and mutable and nothing is checked here; whatever they hold when show runs
     * is what that show displays.
     */
    public SnsPlatform(String showWord, String keyword, String icon, String grayIcon, int index) {
        this.mShowWord = showWord;
        this.mKeyword = keyword;
        this.mIcon = icon;
        this.mGrayIcon = grayIcon;
        this.mIndex = index;
    }
}
