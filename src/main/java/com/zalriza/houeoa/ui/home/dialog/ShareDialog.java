/*
 * A bottom sheet with three share targets. showSharePop stores the title, image and link, builds
 * the sheet into a Dialog that is created on first use, and shows it. Each target tile passes the
 * stored values and its own integer to ShareUtils.shareWithDesc, then closes the sheet. The
 * description comes separately from setContent and is read when a tile is tapped, so it can be set
 * before or after showing. The Dialog object is reused across calls, but its content view is
 * replaced on each call.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.utils.ShareUtils;

public class ShareDialog {
    private final LayoutInflater inflater;
    private final Context mContext;
    private Dialog dialog;
    private Display display;
    private String mShareTitle;
    private String mShareImg;
    private String mShareUrl;
    private String mContent;

    public ShareDialog(Context context) {
        this.mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * When sharTitle is null, the fixed default title, image and link are used, and sharImg and
     * sharUrl are ignored even if they are non-null.
     */
    public void showSharePop(String sharTitle, String sharImg, String sharUrl) {
        FrameLayout frame_one, frame_two, frame_three;

        if (sharTitle == null) {
            mShareTitle = "分享标题";
            mShareImg = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2505674517,2437661697&fm=200&gp=0.jpg";
            mShareUrl = "www.baidu.com";
        } else {
            mShareTitle = sharTitle;
            mShareImg = sharImg;
            mShareUrl = sharUrl;
        }
        // Created only on first use. Later calls reset its content view, key listener and window
        // settings.
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the sheet here. Returning false lets the key event continue to the
                // default handling as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }

                return false;
            }
        });
        View view = inflater.inflate(R.layout.dialog_share, null);
        frame_one = (FrameLayout) view.findViewById(R.id.frame_one);
        frame_two = (FrameLayout) view.findViewById(R.id.frame_two);
        frame_three = (FrameLayout) view.findViewById(R.id.frame_three);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Using the raw display width makes the sheet span the screen, and gravity BOTTOM keeps it
        // at the lower edge.
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);

        frame_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three tiles differ only in the integer passed, 2, 3 or 4, which is
                // ShareUtils' second argument. mContent is null unless setContent was called.
                ShareUtils.shareWithDesc(mContext, 2,mShareTitle,mShareImg,mContent,mShareUrl );
                dialog.dismiss();
            }
        });
        frame_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithDesc(mContext, 3,mShareTitle,mShareImg,mContent,mShareUrl );
                dialog.dismiss();
            }
        });
        frame_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareUtils.shareWithDesc(mContext, 4, mShareTitle,mShareImg,mContent,mShareUrl );
                dialog.dismiss();
            }
        });

        // Cancel is disabled before showing, and closing on an outside touch is enabled once
        // shown. The back key still closes the sheet through the key listener above.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Because it checks isShowing, this does nothing before the first show or after the sheet has
     * already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setContent(String content){
        mContent = content;
    }

}
