/*
 * Holds a default country calling code and checks for the mainland mobile shape: exactly 11 digits
 * starting with 1, so "12345678901" passes and "22345678901" fails.
 */
package com.zalriza.houeoa.utils;

import android.text.TextUtils;

public class PhoneUtils {

    /**
     * 默认中国国别码
     */
    public static String mCurrentCountryCode = "86";

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isDigitsOnly(mobiles) && mobiles.startsWith("1") && mobiles.length() == 11) {
            return true;
        } else {
            return false;
        }
    }
}
