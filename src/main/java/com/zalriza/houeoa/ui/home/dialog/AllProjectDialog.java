/*
 * Wraps a fixed-style dialog with a title, a message and one button whose texts are supplied
 * through setters. getDialog must run before show: it inflates the layout and finds the three
 * TextViews that show then fills from the stored title, content and button text. A tap on the
 * button calls the given listener, if any, and closes the dialog.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalriza.houeoa.R;

public class AllProjectDialog {

    private final Context mContext;
    private final Display display;
    private final LayoutInflater inflater;
    private final Dialog dialog;
    private TextView msg_bt;
    private String bt_content;

    private TextView dialog_title;
    private String title;

    private TextView dialog_content;
    private String content;

    public AllProjectDialog(Context context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new Dialog(mContext, R.style.mToastDialog);
    }

    /**
     * Calling this again inflates a fresh layout and replaces both the dialog's content and the
     * stored view references.
     */
    public void getDialog(final OnClicListener listener) {
        View view = inflater.inflate(R.layout.dialog_release_si_message, null);
        dialog.setContentView(view);
        msg_bt = (TextView) view.findViewById(R.id.release_sj_msg_bt);
        dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        dialog_content = (TextView) view.findViewById(R.id.dialog_content);

        // The content is 85% of the display wide, for example 918 pixels on a 1080-pixel display.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));//自定义dialog 弹出框的大小
        msg_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes after the callback runs, whether or not a listener was given.
                if (listener != null) {
                    listener.onClik();
                }
                dialog.dismiss();
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The setters only store strings, so values set after show appear on the next show.
     */
    public void show() {
        msg_bt.setText(bt_content);
        dialog_title.setText(title);
        dialog_content.setText(content);
        if (dialog != null) {
            dialog.show();
        }
    }

    public interface OnClicListener {
        void onClik();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBt_content(String bt_content) {
        this.bt_content = bt_content;
    }
}
