/*
 * Wraps a zxing ParsedResult and returns its display text with carriage returns removed, so
 * "a\r\nb" shows as "a\nb".
 */
package com.dordevio.managerapp.colorcode.zxing.client.android.result;

import com.google.zxing.client.result.ParsedResult;

/** Holds a scanned code as zxing parsed it (a link, a text, ...) and gives the text to show for it. */
public class ResultHandler {

    private final ParsedResult result;

    public ResultHandler(ParsedResult result) {
        this.result = result;
    }

    public CharSequence getDisplayContents() {
        return result.getDisplayResult().replace("\r", "");
    }
}
