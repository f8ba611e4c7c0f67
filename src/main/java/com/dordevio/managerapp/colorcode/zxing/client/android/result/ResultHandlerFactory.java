/*
 * Static-only factory with a private constructor. ResultParser.parseResult picks the first parser
 * that matches the raw text, falling back to plain text, and the parsed result is wrapped in a
 * ResultHandler.
 */
package com.dordevio.managerapp.colorcode.zxing.client.android.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

/** Makes the ResultHandler for a scanned code, parsing its text with zxing's ResultParser. */
public final class ResultHandlerFactory {

    private ResultHandlerFactory() {
    }

    public static ResultHandler makeResultHandler(Activity activity, Result rawResult) {
        return new ResultHandler(ResultParser.parseResult(rawResult));
    }
}
