/*
 * Shows the help text in one padded TextView built in code, with no layout file.
 */
package com.dordevio.managerapp.colorcode.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dordevio.managerapp.R;

/** Tells how to scan; CaptureActivity shows it once after the scanner app is updated. */
public final class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        TextView helpText = new TextView(this);
        // 16 dp of padding is converted to pixels by hand. At density 2.0 that is 32 px on each
        // side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        helpText.setPadding(padding, padding, padding, padding);
        helpText.setText(R.string.zxing_help);
        setContentView(helpText);
    }
}
