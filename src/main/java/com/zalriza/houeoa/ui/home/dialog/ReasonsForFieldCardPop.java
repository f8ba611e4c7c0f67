/*
 * A full-screen popup with one text field and confirm and cancel buttons. The constructor inflates
 * the layout, wires every click and creates the MyPopupWindow once. setHintData supplies the text
 * used both as the field's hint and as the toast shown when confirm is tapped with empty input.
 * Confirm hands the trimmed text to the callback without closing the popup. Cancel closes it, and
 * taps on the root layout are passed on so the caller can handle the keyboard.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalriza.common.customview.ClearEditText;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.view.MyPopupWindow;

public class ReasonsForFieldCardPop {
   private View view;

    private ClearEditText cet_invite_student_input_phone;
    private TextView tv_invite_student_ensure;
    private TextView iv_invite_student_pop_close;
    private MyPopupWindow myPopupWindow;
    private LinearLayout ll_root;
    private OnReasonsForFieldCardPopViewClick mInvitationStudentPopViewClick;
    /**
     * Used by both the hint and the empty-input toast. It stays null until setHintData is called.
     */
    private String mToastData;
    Context mContext;

    public void setHintData(String toastData){
        mToastData = toastData;
        cet_invite_student_input_phone.setHint(mToastData);
    }


    public ReasonsForFieldCardPop(Context context,OnReasonsForFieldCardPopViewClick viewClick) {
        mContext=context;
        mInvitationStudentPopViewClick = viewClick;
        view = LayoutInflater.from(context).inflate(R.layout.item_invitation_pop, null);

        cet_invite_student_input_phone = (ClearEditText)view.findViewById(R.id.cet_invite_student_input_phone);
        tv_invite_student_ensure = (TextView) view.findViewById(R.id.sure_button);
        iv_invite_student_pop_close = (TextView)view.findViewById(R.id.cancel_button);
        ll_root=(LinearLayout)view.findViewById(R.id.ll_dialog_root);
        // Taps on the background go to the caller along with the tapped view; this class does no
        // keyboard handling itself.
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClick!=null){
                    viewClick.setCloseKeyboardListener(v);

                }
            }
        });
        iv_invite_student_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInvitationStudentPop();
            }
        });
        tv_invite_student_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or all-whitespace input counts as missing: three spaces trim to an empty
                // string and show the toast.
                if (cet_invite_student_input_phone.getText() == null || cet_invite_student_input_phone.getText().toString()==null|| cet_invite_student_input_phone.getText().toString().trim()==null || "".equals(cet_invite_student_input_phone.getText().toString().trim())) {

                    Toast.makeText(mContext, mToastData, Toast.LENGTH_SHORT).show();

                } else if (!"".equals(cet_invite_student_input_phone.getText().toString().trim())) {
                    String phoneNumber = cet_invite_student_input_phone.getText().toString().trim();

                    // Passes the trimmed text. The popup stays open until
                    // dismissInvitationStudentPop is called.
                    if (mInvitationStudentPopViewClick != null) {
                        mInvitationStudentPopViewClick.setOnEnsure(cet_invite_student_input_phone.getText().toString().trim());
                    }
                }
            }
        });

        myPopupWindow = new MyPopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        myPopupWindow.setFocusable(true);

    }



    /**
     * Reuses the single window built in the constructor. Nothing clears the field, so earlier
     * input is still there on the next show.
     */
    public void showInvitationStudentPop() {
        myPopupWindow.showAsDropDown(view);
    }
    public void dismissInvitationStudentPop() {
        if (myPopupWindow != null) {
            myPopupWindow.dismiss();
        }
    }
    public interface OnReasonsForFieldCardPopViewClick{
        void setOnEnsure(String phone);
        void setCloseKeyboardListener(View v);
    }


}
