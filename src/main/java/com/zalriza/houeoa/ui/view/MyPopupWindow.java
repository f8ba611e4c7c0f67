/*
 * Only showAsDropDown(View) is changed; the other show methods use the size given to the
 * constructor.
 */
package com.zalriza.houeoa.ui.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose full-height drop-down opens below its anchor: from Android 7.0 on a
 * MATCH_PARENT popup shown with showAsDropDown would cover the whole screen, so its height is cut
 * to the space under the anchor.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // This is the space from the anchor's visible bottom to the screen bottom: a 1920 px
            // screen with the anchor ending at 300 gives 1620. Otherwise the earlier height stays,
            // and a height once set also stays for later shows.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            if (height > 0) {
                setHeight(height);
            }
        }
        super.showAsDropDown(anchor);
    }
}
