/*
 * Builds an AlertDialog around the dialog_live layout once, in the constructor, so showDialog and
 * dissmissDialog only show and hide that same dialog. With a listener set, the buttons hand
 * control to it and leave the dialog open until it calls dissmissDialog. Without a listener,
 * either button just closes the dialog.
 */
package com.zalriza.houeoa.live.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zalriza.houeoa.R;

/**
 * A notice dialog with a title, a message and two buttons (取消 / 确定); each button calls the
 * listener, which decides whether the dialog closes.
 */
public class LiveDialog {

    private AlertDialog mDialog;
    private final Activity mActivity;
    private final String mTitle;
    private final String mMessage;
    private final OnLiveDialogPressListener mListener;

    public LiveDialog(Activity activity, String title, String message, OnLiveDialogPressListener listener) {
        mActivity = activity;
        mTitle = title;
        mMessage = message;
        mListener = listener;
        initDialog();
    }

    private void initDialog() {
        mDialog = new AlertDialog.Builder(mActivity).create();
        // Touches outside do nothing, so the user has to choose a button. The back key still
        // cancels, as by default for AlertDialog.
        mDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(mActivity, R.layout.dialog_live, null);
        // Zero spacing lets the custom layout fill the dialog without the default padding.
        mDialog.setView(view, 0, 0, 0, 0);
        ((TextView) view.findViewById(R.id.live_dialog_title)).setText(mTitle);
        ((TextView) view.findViewById(R.id.live_dialog_message)).setText(mMessage);
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPressGiveUp();
                } else {
                    dissmissDialog();
                }
            }
        });
        view.findViewById(R.id.sure_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPressSure();
                } else {
                    dissmissDialog();
                }
            }
        });
    }

    public void showDialog() {
        // Skipped while the activity is finishing, since showing a window for a finishing activity
        // can fail with a window error.
        if (mDialog != null && !mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    public void dissmissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface OnLiveDialogPressListener {
        void onPressSure();

        void onPressGiveUp();
    }
}
