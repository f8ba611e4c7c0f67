/*
 * Wraps a framework Dialog as a confirm/cancel prompt. The constructor creates the styled Dialog.
 * getDialog inflates the layout, keeps its text views and wires both buttons. show then copies the
 * stored title and texts into those views and displays the dialog. Call getDialog before show or
 * setCancelButtonVisible, because both read the view fields that getDialog assigns. The setters
 * only store strings, and nothing reaches the screen until show runs.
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

public class ChoiceDialog {

    private final Display display;
    private final Dialog dialog;
    private final LayoutInflater inflater;
    private TextView yes_bt;
    private TextView not_bt;
    private TextView dialog_title;
    private TextView dialog_content;
    private TextView dialog_content_moble;


    private final Context mContext;
    private String title;
    private String content;
    /**
     * Starts empty, so the extra line keeps its layout state unless a non-empty value is set; show
     * treats null the same as empty.
     */
    private String content_moble = "";

    /**
     * Called for the confirm button only; the cancel button is handled inside getDialog by
     * dismissing.
     */
    public interface OnChoiceClicListener {
        void onDetermineCilck();
    }

    public ChoiceDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new Dialog(context, R.style.mToastDialog);
    }

    /**
     * Each call inflates a fresh layout and replaces the content view and the held views, so the
     * views and listener of the latest call are the ones in use. Confirm does not close the
     * dialog; the listener or caller closes it with dismiss. A null listener makes confirm do
     * nothing.
     */
    public void getDialog(final OnChoiceClicListener listener) {
        View view = inflater.inflate(R.layout.dialog_release_sj, null);
        dialog.setContentView(view);
        yes_bt = (TextView) view.findViewById(R.id.release_sj_yes_bt);
        not_bt = (TextView) view.findViewById(R.id.release_sj_not_bt);
        dialog_title = (TextView) view.findViewById(R.id.title);
        dialog_content = (TextView) view.findViewById(R.id.content);
        dialog_content_moble = (TextView) view.findViewById(R.id.content_moble);
        // Width is 90% of the display width, truncated to int: 1080 px gives 972. Height wraps the
        // content.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT));
        yes_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onDetermineCilck();
                }
            }
        });

        not_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Takes a View visibility constant such as View.GONE. It throws if getDialog has not run yet,
     * because not_bt is still null.
     */
    public void setCancelButtonVisible(int visibility){
        not_bt.setVisibility(visibility);
    }

    public void dismiss(){
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * The texts are read at call time, so setTitle or setContent called after show only appear on
     * the next show.
     */
    public void show() {
        dialog_title.setText(title);
        dialog_content.setText(content);
        if (content_moble != null && content_moble.length() > 0) {
            dialog_content_moble.setVisibility(View.VISIBLE);
            dialog_content_moble.setText(content_moble);
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_moble(String content_moble) {
        this.content_moble = content_moble;
    }
}
