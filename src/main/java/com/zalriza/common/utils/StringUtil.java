/*
 * Replaces line breaks in a string; a null string stays null.
 */
package com.zalriza.common.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * Replaces each line break (\r\n, \n or \r) in str with replacement.
     */
    public static String replaceWrapChar(String str, String replacement) {
        if (str == null) {
            return null;
        }
        // \r\n comes first in the alternation, so "a\r\nb" with " " gives "a b" and not two
        // spaces. The replacement goes through replaceAll, so $ and \ in it have special meaning.
        return str.replaceAll("\r\n|\n|\r", replacement);
    }
}
