/*
 * The constructor builds and immediately shows a dialog for entering a phone number, so creating
 * an instance is what displays it; there are no other methods. The send button trims the input.
 * Non-empty input is handed to SendSmsFromServer and the dialog closes. Empty input shows a toast
 * and the dialog stays open. The back area only closes the dialog.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.content.SendSmsFromServer;
import com.zalriza.houeoa.utils.ToastUtil;

public class PhoneInvitationDialog {

    private final Context mContext;
    private final Display display;
    private final Dialog dialog;
    private final LayoutInflater inflater;

    public PhoneInvitationDialog(final Context context) {

        mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new Dialog(context, R.style.mToastDialog);

        final View view = inflater.inflate(R.layout.dialog_phone, null);

        dialog.setContentView(view);
        FrameLayout vip_back = (FrameLayout) view.findViewById(R.id.vip_back);
        final EditText phone_edit = (EditText)view.findViewById(R.id.phone_edit);
        TextView phone_button = (TextView) view.findViewById(R.id.phone_button);
        // Width is 80% of the display width: 1080 px gives 864. Height wraps the content.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));

        phone_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces counts as empty and takes the
                // toast branch.
                String phone = phone_edit.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)){
                    // The second argument is an empty string. The dialog is dismissed right after
                    // this call.
                    SendSmsFromServer.sendSmsFromServer(context,"",phone);
                    dialog.dismiss();
                }else {
                    ToastUtil.showToast(mContext, "请输入手机号",1);
                }
            }
        });

        vip_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
