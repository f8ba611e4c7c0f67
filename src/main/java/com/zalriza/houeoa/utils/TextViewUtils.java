/*
 * Provides text and keyboard helpers: joining user details into two display lines, and focusing an
 * EditText with the keyboard shown.
 */
package com.zalriza.houeoa.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * TextView / EditText helpers
 */
public class TextViewUtils {

    /**
     * Fills the two user lines of a comment: name shows "str1丨str2" (or whichever of the two has
     * content), company shows "str3 str4" (or whichever has content).
     */
    public static void setUserMessage(TextView name, TextView company, String str1, String str2, String str3, String str4) {
        String mStr1 = "";
        String mStr2 = "";

        // Later checks overwrite earlier ones. str2 replaces str1 when only str2 has content, and
        // the joined form wins when both do. For example, ("A", "B") gives "A丨B", and ("", "B")
        // gives "B".
        if (Utils.isNotEmpty(str1)) {
            mStr1 = str1;
        }
        if (Utils.isNotEmpty(str2)) {
            mStr1 = str2;
        }
        if (Utils.isNotEmpty(str1) && Utils.isNotEmpty(str2)) {
            mStr1 = str1 + "丨" + str2;
        }
        name.setText(mStr1);

        // The same overwrite order as the name line applies, joined with a space. For example,
        // ("X", "Y") gives "X Y", and if both are empty the line is cleared.
        if (Utils.isNotEmpty(str3)) {
            mStr2 = str3;
        }
        if (Utils.isNotEmpty(str4)) {
            mStr2 = str4;
        }
        if (Utils.isNotEmpty(str3) && Utils.isNotEmpty(str4)) {
            mStr2 = str3 + " " + str4;
        }
        company.setText(mStr2);
    }

    /**
     * Focuses the EditText and opens the soft keyboard for it.
     */
    public static void showKeyboard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        // The view is made focusable in both modes before requestFocus, because focus is refused
        // on a view that is not focusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
