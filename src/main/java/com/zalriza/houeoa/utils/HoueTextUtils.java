/*
 * Tests whether a non-null string holds only 6 to 12 ASCII letters and digits, with at least one
 * of each.
 */
package com.zalriza.houeoa.utils;

/**
 * @Description: 字符串工具类
 * @类名称: HoueTextUtils
 */

public class HoueTextUtils {
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含英文字母
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) {  //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }

        // The loop alone accepts any Unicode letter or digit, so the regex narrows the result to
        // ASCII. For example, "abc123" passes, while "abcdef" and "ab12" fail.
        if (isDigit && isLetter) {
            if (str.matches("^[a-zA-Z0-9]{6,12}$")) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }
}
