/*
 * createLoadingDialog inflates dialog_loading, sets the caller's message, and shows and returns a
 * centred dialog sized to its content. closeDialog dismisses it only while it is showing. It can
 * therefore be called from both success and failure paths, or after the user has already backed
 * out.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalriza.houeoa.R;

/**
 * The loading dialog shown while a request runs: a spinner with the caller's message. It is
 * shown as soon as it is built; callers keep the returned Dialog and close it with closeDialog.
 */
public class WeiboDialogUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);
        // setContentView needs a parent-free view, so dialog_loading_view is expected to be the
        // layout's root, which findViewById also matches.
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_loading_view);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        tipTextView.setText(msg);

        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        loadingDialog.setCancelable(true); // 可以用“返回键”取消
        // Outside taps are ignored, so the back key is the only way the user can close it early.
        loadingDialog.setCanceledOnTouchOutside(false);
        // The content fills the window, but the window itself is set to wrap content below, so the
        // dialog ends up as large as the spinner and message.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Null and already-hidden dialogs are ignored.
     */
    public static void closeDialog(Dialog mDialogUtils) {
        // The isShowing check makes repeated or late calls do nothing.
        if (mDialogUtils != null && mDialogUtils.isShowing()) {
            mDialogUtils.dismiss();
        }
    }
}
