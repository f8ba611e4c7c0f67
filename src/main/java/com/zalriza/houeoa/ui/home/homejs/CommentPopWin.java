/*
 * A bottom popup with a text field for writing a comment, shown over the dimmed activity.
 * showAbout clears the field, dims the window to half alpha, shows the popup, and after 50 ms
 * focuses the field and toggles the keyboard. Dismissing the popup restores full alpha. The send
 * button passes the isComment flag and the text to HomeActivity.sendCommentContent, so the
 * Activity given to the constructor must be a HomeActivity. On API 22 and below, a global-layout
 * listener pushes the popup content above the keyboard.
 */
package com.zalriza.houeoa.ui.home.homejs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.HomeActivity;

public class CommentPopWin extends PopupWindow {

    private Activity mContext;
    private View view;
    private InputMethodManager imm;
    private EditText editText;
    private View sendButton;
    /**
     * Set through setComment before the popup is shown. It is passed unchanged to
     * sendCommentContent.
     */
    private boolean isComment=false;//是否是评论

    public CommentPopWin(final Activity context) {
        imm= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mContext= context;
        view= LayoutInflater.from(mContext).inflate(R.layout.popup_comment_layout,null);
        editText=(EditText)view.findViewById(R.id.comment_content_edit) ;
        sendButton=view.findViewById(R.id.send_comment_button);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // The send button is enabled only while the field holds at least one character.
                if (edt==null||TextUtils.isEmpty(edt.toString())){
                    sendButton.setEnabled(false);
                }else {
                    sendButton.setEnabled(true);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)context).sendCommentContent(isComment,editText.getText().toString());
                // The keyboard is hidden before dismissing, so it does not stay open over the
                // activity.
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                dismiss();
            }
        });

        setOutsideTouchable(true);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch released above the top of pop_layout counts as outside and dismisses the
                // popup. For example, with a top of 800 px, releasing at y=300 dismisses it, while
                // y=900 does not. Returning true consumes every touch.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                editText.clearFocus();
                // Undoes the 0.5 dim applied in showAbout.
                backgroundAlpha(1f);
            }
        });

        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Translucent black backdrop drawn behind the popup content.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#b0000000"));
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.about_pop_anima);
    }

    public void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp=mContext.getWindow().getAttributes();
        lp.alpha=bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void showAbout(View parent, int gravity, int x, int y){
        editText.setText("");
        // The activity window stays at half alpha until onDismiss sets it back to 1.
        backgroundAlpha(0.5f);
        showAtLocation(parent,gravity,x,y);
        // Focus and keyboard work runs 50 ms after showAtLocation returns, not inside the same
        // call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                // The manual keyboard offset is applied only up to API 22.
                if (Build.VERSION.SDK_INT<=22){
                    resetSendMsgRl();
                }
            }
        }, 50);
    }

    public boolean isComment() {
        return isComment;
    }

    public void setComment(boolean comment) {
        isComment = comment;
    }

    //重置Edit位置
    private void resetSendMsgRl() {
        final View decorView = mContext.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    //当键盘弹出隐藏的时候会 调用此方法。
                    @Override
                    public void onGlobalLayout() {
                        final Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        // For example, a 1920 px screen with a visible frame bottom of 1200 gives
                        // 720 px. When the keyboard hides, the bottom returns to 1920 and the
                        // margin becomes 0.
                        final int keyboardHeight = getScreenHeight() - rect.bottom;
                        //通过调整输入框布局的底部外边距，从而实现类似adjustResize的效果。
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, keyboardHeight);
                        view.requestLayout();
                    }
                });
    }

    /**
     * Returns the default display's height in pixels, which is the baseline for the keyboard
     * height above.
     */
    private int getScreenHeight() {
        WindowManager windowManager = mContext.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
