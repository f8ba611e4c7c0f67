/*
 * Picks the message and confirm label by isJunior, then wires confirm to close and call back and
 * cancel to just close. It is shown before the constructor returns, so the context must be able to
 * host a window, normally an Activity. The two-argument constructor gives the non-junior form.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalriza.houeoa.R;

/**
 * Asks the user to upgrade to VIP. The constructor builds and shows it (callers never call
 * show). Confirming closes it and runs the listener; cancelling only closes it. The junior form
 * (isJunior true) is for members who must register first.
 */
public class VipUpgradeDialog {

    public interface OnChoiceClicListener {
        void onDetermineCilck();
    }

    private final Dialog dialog;

    public VipUpgradeDialog(Context context, OnChoiceClicListener listener) {
        // Without isJunior, the plain "upgrade to VIP" wording is used.
        this(false, context, listener);
    }

    public VipUpgradeDialog(boolean isJunior, Context context, final OnChoiceClicListener listener) {
        dialog = new Dialog(context, R.style.mToastDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_upgrade, null);
        dialog.setContentView(view);
        TextView vip_content = (TextView) view.findViewById(R.id.vip_content);
        TextView vip_yes_bt = (TextView) view.findViewById(R.id.vip_yes_bt);
        TextView vip_not_bt = (TextView) view.findViewById(R.id.vip_not_bt);
        if (isJunior) {
            vip_content.setText("您当前是初级会员，注册成为正式会员后即可升级VIP");
            vip_yes_bt.setText("去注册");
        } else {
            vip_content.setText("该功能仅对VIP会员开放，是否升级为VIP会员？");
            vip_yes_bt.setText("立即升级");
        }
        vip_yes_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so whatever the callback opens does
                // not sit under this dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onDetermineCilck();
                }
            }
        });
        // Cancelling runs no callback; neither does the back key, since no cancel or dismiss
        // listener is set.
        vip_not_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
