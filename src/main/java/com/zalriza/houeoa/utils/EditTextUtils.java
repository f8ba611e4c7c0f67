/*
 * Reports whether an EditText exists and holds at least one character. Text made only of spaces
 * still counts as filled.
 */
package com.zalriza.houeoa.utils;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * 对EditText工具类
 */

public class EditTextUtils {
    public static boolean checkEditText(EditText str){
        if (str == null) {
            return false;
        }
        if (str.getText() == null || TextUtils.isEmpty(str.getText().toString())) {
            return false;
        }
        if ("".equals(str.getText().toString())) {
            return false;
        }
        return true;
    }
}
