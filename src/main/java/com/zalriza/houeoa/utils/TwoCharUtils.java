/*
 * Produces the short text for a placeholder avatar from a person's name.
 */
package com.zalriza.houeoa.utils;

import android.text.TextUtils;

/**
 * 头像文字：取名字的后两个字
 */
public class TwoCharUtils {

    /**
     * The short text shown in a placeholder avatar: the last two characters of the name, or the
     * whole name when it is two characters or shorter.
     */
    public static String checkText(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // The name is trimmed before counting, so trailing spaces never become part of the result.
        // For example, "张三丰 " gives "三丰", and a name of spaces only gives "".
        String text = name.trim();
        if (text.length() > 2) {
            return text.substring(text.length() - 2);
        }
        return text;
    }
}
