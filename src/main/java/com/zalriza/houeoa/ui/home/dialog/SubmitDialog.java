/*
 * Builds a full-width, centred confirmation dialog from dialog_submit, shows it at once and
 * returns it. The caller's callback hangs on the dismiss listener rather than the button, so every
 * way of closing it runs onDismissClick: the button, the back key or the caller's own dismiss().
 * Outside taps never close it.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalriza.houeoa.R;

/**
 * The "submitted" confirmation shown after a successful publish. It is shown as soon as it is
 * built, like AdDialogUtils; closing it by its button or the back key runs the caller's
 * OnDismissClickedListener.
 */
public class SubmitDialog {

    public interface OnDismissClickedListener {
        void onDismissClick();
    }

    public static Dialog createLoadingDialog(Activity context, final OnDismissClickedListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_submit, null);
        // setContentView needs a view without a parent. dialog_submit_view is therefore expected
        // to be the layout's root, which findViewById also returns.
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_submit_view);
        TextView id_tv_dismiss = (TextView) v.findViewById(R.id.id_tv_dismiss);

        final Dialog submitDialog = new Dialog(context, R.style.MyDialogStyle);
        // Taps outside are ignored, so only the button or the back key closes it.
        submitDialog.setCanceledOnTouchOutside(false);
        submitDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Window window = submitDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window attributes are set after setContentView, and MATCH_PARENT width makes the dialog
        // span the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);

        // Hooking dismissal rather than the button click means a back-key close also reaches the
        // caller.
        submitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismissClick();
                }
            }
        });
        id_tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitDialog.dismiss();
            }
        });
        // It is already showing when returned; the caller keeps it only to close it early.
        submitDialog.show();
        return submitDialog;
    }
}
