/*
 * Shows a full-width sheet at the bottom of the screen that asks to confirm removing a friend.
 * Each showDelteFriendPop call builds a new Dialog from the layout, routes confirm to the caller's
 * listener, makes the dismiss row close the sheet, and shows it. The dialog field holds only the
 * most recent sheet, and that is the one dissmis closes.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalriza.houeoa.R;

public class DeleteFriendDialog {

    private final Context context;
    private Display display;
    private Dialog dialog;
    private final LayoutInflater inflater;


    public DeleteFriendDialog(Context context){
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Confirm does not close the sheet, so the listener is expected to call dissmis. A null
     * listener leaves confirm without effect.
     */
    public void showDelteFriendPop(final OnClickListener listener){
        TextView choice;
        TextView yes;
        TextView dismiss;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = inflater.inflate(R.layout.dialog_delete_friend, null);

        choice = (TextView)view.findViewById(R.id.delete_friend_choice);
        yes = (TextView)view.findViewById(R.id.delete_friend_yes);
        dismiss = (TextView)view.findViewById(R.id.delete_friend_dissmis);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Setting the window width to the raw display width makes the sheet span the screen, and
        // gravity BOTTOM pins it to the lower edge.
        lp.width = display.getWidth();
        window.setAttributes(lp);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick();
                }
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface OnClickListener{
        void onClick();
    }

    /**
     * Does nothing before the first showDelteFriendPop call, while dialog is still null.
     */
    public void dissmis(){
        if (dialog != null){
            dialog.dismiss();
        }
    }
}
