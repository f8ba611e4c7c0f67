/*
 * Builds and shows a bottom popup of share targets: callers create SnsPlatform entries, add them
 * in display order, set the click callback and then call show, which rebuilds the whole view from
 * the current list each time. Each entry's icon and label are looked up by resource name in the
 * activity's package, with the keyword as the label fallback. The list and the callback are read
 * only at show or click time, so they may change between shows.
 */
package com.zalriza.houeoa.utils.jshare;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板: a popup at the bottom of the activity with one button per added platform and a
 * cancel row. Tapping a platform closes the board and reports it to the click callback.
 */
public class ShareBoard extends PopupWindow {

    private final Activity mActivity;
    /**
     * Display order of the entries, left to right; duplicates are kept and shown twice.
     */
    private final List<SnsPlatform> mPlatforms = new ArrayList<>();
    /**
     * May stay null, in which case a tap only closes the board.
     */
    private ShareBoardlistener mShareBoardlistener;

    public ShareBoard(Activity activity) {
        super(activity);
        this.mActivity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background together with focusable and outside-touchable lets a tap outside
        // the board, or Back, close it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public static SnsPlatform createSnsPlatform(String showWord, String keyword, String icon, String grayIcon, int index) {
        return new SnsPlatform(showWord, keyword, icon, grayIcon, index);
    }

    public void addPlatform(SnsPlatform snsPlatform) {
        mPlatforms.add(snsPlatform);
    }

    public void setShareboardclickCallback(ShareBoardlistener listener) {
        this.mShareBoardlistener = listener;
    }

    public void show() {
        // The content is rebuilt on every show, so entries added after an earlier show appear;
        // with no entries only the cancel row is shown.
        setContentView(createContentView());
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private View createContentView() {
        float density = mActivity.getResources().getDisplayMetrics().density;
        // Converts 16 dp to pixels, truncating: at density 2.0 this is 32 px, at 1.5 it is 24 px.
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout row = new LinearLayout(mActivity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(padding, padding, padding, padding);
        for (final SnsPlatform platform : mPlatforms) {
            LinearLayout item = new LinearLayout(mActivity);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);

            ImageView icon = new ImageView(mActivity);
            // An id of 0, from a null, empty or unknown name, leaves the ImageView empty but still
            // 48 dp square.
            int iconId = resourceId(platform.mIcon, "drawable");
            if (iconId != 0) {
                icon.setImageResource(iconId);
            }
            int iconSize = (int) (48 * density);
            item.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

            TextView text = new TextView(mActivity);
            int textId = resourceId(platform.mShowWord, "string");
            // When the string resource is missing the raw keyword is shown instead.
            text.setText(textId != 0 ? mActivity.getString(textId) : platform.mKeyword);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xFF333333);
            item.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The board closes before the listener runs, and closes even when no listener
                    // is set.
                    dismiss();
                    if (mShareBoardlistener != null) {
                        mShareBoardlistener.onclick(platform, platform.mKeyword);
                    }
                }
            });
            // Zero width with weight 1 splits the row equally: four entries each get a quarter of
            // the width inside the padding.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(mActivity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(0xFF333333);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Resolves a resource id by name in the activity's package; 0 for a null or empty name and,
     * from getIdentifier, for a name with no such resource.
     */
    private int resourceId(String name, String type) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        return mActivity.getResources().getIdentifier(name, type, mActivity.getPackageName());
    }
}
