/*
 * Builds a dialog from dialog_upgrade in the mToastDialog style, whose sure button dismisses it.
 * The Dialog sits in a private field with no accessor, so nothing outside this class can show it.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalriza.houeoa.R;

/**
 * The success pop-up of the live application screen (CreateLiveActivity keeps one as "成功弹出框").
 * The constructor builds it in the mToastDialog style; its button closes it. The screen only
 * builds it and never shows it.
 */
public class UpgradeDialog {

    private final Dialog dialog;

    public UpgradeDialog(Context context) {
        dialog = new Dialog(context, R.style.mToastDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
        dialog.setContentView(view);
        TextView id_tv_sure = (TextView) view.findViewById(R.id.id_tv_sure);
        // The button only closes the dialog; it runs no callback.
        id_tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
