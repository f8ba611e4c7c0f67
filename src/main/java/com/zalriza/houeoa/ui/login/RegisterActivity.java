/*
 * Runs the registration screen: phone number, verification code, password and confirm-password
 * fields with clear icons, a code-request button with a 60-second countdown, and a register
 * button. Text watchers and the clear buttons call changeLoginButtonStatus. It reads the fields
 * through checkLoginData and checkPassword and enables the register button once both pass. Those
 * check methods also copy the current field text into mPhoneNumStr, mValidateCodeStr, mPasswordStr
 * and mConfirmPasswordStr, which the LoginConn register call then sends. A code request answered
 * with status 1 starts the countdown, whose first tick closes the loading dialog. A register reply
 * with status 1 shows a toast and opens the login screen two seconds later, and two clickable text
 * spans link to the login screen and to an agreement web page.
 */
package com.zalriza.houeoa.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.content.LoginConn;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.HoueTextUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.PhoneUtils;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class drives setup through the overridden hooks: initContentView supplies the layout
 * id, and initView finds every view and attaches all listeners, so any new view field must be
 * looked up there before a listener touches it.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Mode values for mCurrentLoginType. checkLoginData requires a 6-character code in the first
     * mode and a non-empty password in the second; the screen starts in code mode.
     */
    private static final int VALIDATE_CODE_LOGIN = 1;
    private static final int PASSWORD_LOGIN = 2;
    private int mCurrentLoginType = VALIDATE_CODE_LOGIN;

    private LinearLayout id_ll_title;
    private LinearLayout id_ll_phone_login;
    private TextView id_tv_phone_title;
    private View id_tv_phone_cursor;
    private LinearLayout id_ll_password_login;
    private TextView id_tv_pass_title;
    private View id_tv_pass_cursor;
    private TextView id_v_divider1;

    private LinearLayout id_ll_phone_number_delete;
    private ImageView id_iv_phone_number_delete;
    private TextView id_tv_tip_phone_number;
    private EditText id_et_phone_number;
    private TextView id_divider_phone_number;

    private LinearLayout id_ll_validate_code;
    private TextView id_tv_tip;
    private TextView id_tv_validate_code;
    private LinearLayout id_ll_validate_delete;
    private ImageView id_iv_validate_delete;
    private TextView id_tv_tip_validate_code;
    private EditText id_et_validate_code;
    private TextView id_divider_validate_code;

    private LinearLayout id_ll_password_delete;
    private ImageView id_iv_password_delete;
    private TextView id_tv_tip_password;
    private EditText id_et_password;

    private Button id_button_register;
    private TextView id_tv_become_vip;
    private TextView id_tv_forget_password;

    /**
     * Cached field text, shared by the check methods and the network callbacks. Each check method
     * overwrites these from the EditTexts, so they hold whatever was typed at the last check, not
     * a live value.
     */
    private String mPhoneNumStr;
    private String mValidateCodeStr;
    private String mPasswordStr;
    /**
     * Created when a code request starts; closed by the first countdown tick on success, or
     * directly on an error status, JSON failure or network failure.
     */
    private Dialog loadingDialog;
    private ImageView id_iv_logo;
    /**
     * Built lazily on the first successful code request and reused afterwards; onDestroy cancels
     * and clears it.
     */
    private CountDownTimer mCountDownTimer;
    private ImageView header_left_img;
    private ImageView id_iv_right_delete;
    private LinearLayout id_ll_confirm_password_delete;
    private ImageView id_iv_confirm_password_delete;
    private TextView id_tv_tip_confirm_password;
    private EditText id_et_confirm_password;
    private TextView id_divider_confirm_password;
    /**
     * Filled by checkPassword and checkRegisterData; sent with the register request.
     */
    private String mConfirmPasswordStr;

    @Override
    protected void start() {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected int initContentView() {
        // Layout that supplies every view id looked up in initView.
        return R.layout.activity_register_native;
    }

    @Override
    protected void initView() {
        // The lookups must come before the listener setup below, since each listener dereferences
        // these fields when it fires.
        id_iv_right_delete = findViewById(R.id.id_iv_right_delete);
        id_iv_logo = findViewById(R.id.id_iv_logo);
        id_ll_title = (LinearLayout) findViewById(R.id.id_ll_title);
        id_ll_phone_login = (LinearLayout) findViewById(R.id.id_ll_phone_login);
        id_tv_phone_title = (TextView) findViewById(R.id.id_tv_phone_title);
        id_tv_phone_cursor = findViewById(R.id.id_tv_phone_cursor);
        id_ll_password_login = (LinearLayout) findViewById(R.id.id_ll_password_login);
        id_tv_pass_title = (TextView) findViewById(R.id.id_tv_pass_title);
        id_tv_pass_cursor = findViewById(R.id.id_tv_pass_cursor);
        id_v_divider1 = (TextView) findViewById(R.id.id_v_divider1);

        id_ll_phone_number_delete = (LinearLayout) findViewById(R.id.id_ll_phone_number_delete);
        id_iv_phone_number_delete = (ImageView) findViewById(R.id.id_iv_phone_number_delete);
        id_tv_tip_phone_number = (TextView) findViewById(R.id.id_tv_tip_phone_number);
        id_tv_tip = (TextView) findViewById(R.id.id_tv_tip);
        id_et_phone_number = (EditText) findViewById(R.id.id_et_phone_number);
        id_divider_phone_number = (TextView) findViewById(R.id.id_divider_phone_number);
        id_ll_validate_code = (LinearLayout) findViewById(R.id.id_ll_validate_code);
        id_tv_validate_code = (TextView) findViewById(R.id.id_tv_validate_code);
        id_ll_validate_delete = (LinearLayout) findViewById(R.id.id_ll_validate_delete);
        id_iv_validate_delete = (ImageView) findViewById(R.id.id_iv_validate_delete);
        header_left_img = (ImageView) findViewById(R.id.header_left_img);
        id_tv_tip_validate_code = (TextView) findViewById(R.id.id_tv_tip_validate_code);
        id_et_validate_code = (EditText) findViewById(R.id.id_et_validate_code);
        id_ll_password_delete = (LinearLayout) findViewById(R.id.id_ll_password_delete);
        id_iv_password_delete = (ImageView) findViewById(R.id.id_iv_password_delete);
        id_tv_tip_password = (TextView) findViewById(R.id.id_tv_tip_password);
        id_et_password = (EditText) findViewById(R.id.id_et_password);
        id_divider_validate_code = (TextView) findViewById(R.id.id_divider_validate_code);
        id_button_register = (Button) findViewById(R.id.id_button_register);
        id_tv_become_vip = (TextView) findViewById(R.id.id_tv_become_vip);
        id_tv_forget_password = (TextView) findViewById(R.id.id_tv_forget_password);
        id_ll_confirm_password_delete = (LinearLayout) findViewById(R.id.id_ll_confirm_password_delete);
        id_iv_confirm_password_delete = (ImageView) findViewById(R.id.id_iv_confirm_password_delete);
        id_tv_tip_confirm_password = (TextView) findViewById(R.id.id_tv_tip_confirm_password);
        id_et_confirm_password = (EditText) findViewById(R.id.id_et_confirm_password);
        id_divider_confirm_password = (TextView) findViewById(R.id.id_divider_confirm_password);


        // The header back arrow closes this screen without any check.
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView header_title = (TextView) findViewById(R.id.header_title);
        // Header title text for the registration screen.
        header_title.setText("注册");

        // Switches to code mode: red title and cursor under the phone tab, shows the code field,
        // its request button and tip, and the agreement line, and hides the password field, its
        // tip and the forgot-password link. The register button is not re-evaluated here; it
        // updates on the next text change.
        id_ll_phone_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentLoginType = VALIDATE_CODE_LOGIN;
                id_tv_phone_title.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.red_a983534));
                id_tv_pass_title.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.gray_585657));
                id_tv_phone_cursor.setVisibility(View.VISIBLE);
                id_et_validate_code.setVisibility(View.VISIBLE);
                id_ll_password_delete.setVisibility(View.VISIBLE);
                id_tv_validate_code.setVisibility(View.VISIBLE);
                id_tv_tip_validate_code.setVisibility(View.VISIBLE);
                id_tv_become_vip.setVisibility(View.VISIBLE);

                id_tv_pass_cursor.setVisibility(View.GONE);
                id_et_password.setVisibility(View.GONE);
                id_ll_password_delete.setVisibility(View.GONE);

                id_tv_tip_password.setVisibility(View.GONE);
                id_tv_forget_password.setVisibility(View.GONE);

            }
        });
        // Switches to password mode, the mirror of the tab above. The code field, its button, its
        // clear icon and the agreement line are hidden.
        id_ll_password_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentLoginType = PASSWORD_LOGIN;
                id_tv_pass_title.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.red_a983534));
                id_tv_phone_title.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.gray_585657));

                // INVISIBLE rather than GONE keeps the phone cursor's space, so the tab row does
                // not shift when the mode changes.
                id_tv_phone_cursor.setVisibility(View.INVISIBLE);
                id_tv_pass_cursor.setVisibility(View.VISIBLE);
                id_et_password.setVisibility(View.VISIBLE);

                id_tv_tip_password.setVisibility(View.VISIBLE);
                id_tv_forget_password.setVisibility(View.VISIBLE);

                id_et_validate_code.setVisibility(View.GONE);
                id_tv_validate_code.setVisibility(View.GONE);
                id_ll_validate_delete.setVisibility(View.GONE);

                id_tv_tip_validate_code.setVisibility(View.GONE);
                id_tv_become_vip.setVisibility(View.GONE);
            }
        });
        // Clearing the number fires the watcher below, but the button is recomputed here as well
        // so it is disabled at once.
        id_ll_phone_number_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_et_phone_number.setText("");
                changeLoginButtonStatus();
            }
        });
        // Shows or hides the clear icon for the number and unlocks the code-request button once
        // the number reaches 11 characters and passes the phone check.
        id_et_phone_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted; a pure deletion gives 0 and
                // returns early. Hiding the icon when the field empties is left to
                // afterTextChanged.
                if (count <= 0) {
                    return;
                }
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (id_ll_phone_number_delete.getVisibility() != View.VISIBLE) {
                        id_ll_phone_number_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (id_ll_phone_number_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_phone_number_delete.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // The button is recomputed on every edit, deletions included. Example: 10 digits keep
            // the code button gray and unclickable; an 11th digit that makes isMobileNO pass turns
            // it red and clickable, and deleting one digit greys it again.
            @Override
            public void afterTextChanged(Editable s) {
                changeLoginButtonStatus();
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (s.length() >= 11) {
                        // Passing true keeps the check silent, so no toast pops up while the user
                        // types.
                        if (checkPhoneNumber(true)) {
                            id_tv_validate_code.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.red_bg1));
                            id_tv_validate_code.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.red_a63030));
                            id_tv_validate_code.setClickable(true);
                            // Refreshes the cached code so a code already typed before the number
                            // was completed is picked up.
                            mValidateCodeStr = id_et_validate_code.getText().toString();
                            if (!TextUtils.isEmpty(mValidateCodeStr) && mValidateCodeStr.length() == 6) {
                                changeLoginButtonStatus();
                            }
                        } else {
                            id_tv_validate_code.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.login_gray_bg));
                            id_tv_validate_code.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.white));
                            id_tv_validate_code.setClickable(false);
                        }
                    } else {
                        id_tv_validate_code.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.white));
                        id_tv_validate_code.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.login_gray_bg));
                        id_tv_validate_code.setClickable(false);
                    }

                } else {
                    // Reached when the field becomes empty, for example after deleting the last
                    // digit, which the early return above skipped.
                    if (id_ll_phone_number_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_phone_number_delete.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        // Any focus change, gained or lost, restores the normal text colour and clear icon for the
        // number, undoing the red error style set by the code field's focus listener.
        id_et_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                id_et_phone_number.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.gray_333333));
                id_iv_phone_number_delete.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.rc_cs_delete));
            }
        });
        // Entering the code field with an invalid or empty number marks the number red with a red
        // clear icon, silently, since checkPhoneNumber is called with true.
        id_et_validate_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!checkPhoneNumber(true)) {
                        id_et_phone_number.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.red_a63030));
                        id_iv_phone_number_delete.setImageDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.delete_red));
                    }
                }
            }
        });
        // Empties the code field and recomputes the register button.
        id_ll_validate_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_et_validate_code.setText("");
                changeLoginButtonStatus();
            }
        });
        // Same clear-icon handling as the phone watcher, applied to the code field.
        id_et_validate_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count <= 0) {
                    return;
                }
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (id_ll_validate_delete.getVisibility() != View.VISIBLE) {
                        id_ll_validate_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (id_ll_validate_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_validate_delete.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text recomputes the button; the 6-character rule itself lives in
                // checkLoginData. An emptied field only hides its clear icon.
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (s.length() >= 6) {
                        changeLoginButtonStatus();
                    } else {
                        changeLoginButtonStatus();
                    }
                } else {
                    if (id_ll_validate_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_validate_delete.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // No explicit button update is needed here: setText fires the password watcher, whose
        // afterTextChanged recomputes it.
        id_ll_password_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_et_password.setText("");
            }
        });
        // Clear-icon handling for the password field. Every change, including clearing it,
        // re-evaluates the register button.
        id_et_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count <= 0) {
                    return;
                }
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (id_ll_password_delete.getVisibility() != View.VISIBLE) {
                        id_ll_password_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (id_ll_password_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_password_delete.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called before the empty check so that emptying the password disables the button,
                // since checkPassword then fails.
                changeLoginButtonStatus();
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                } else {
                    if (id_ll_password_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_password_delete.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });

        // As with the password, the confirm field's watcher handles the button after setText.
        id_ll_confirm_password_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_et_confirm_password.setText("");
            }
        });
        // Same pattern as the password watcher, applied to the confirm-password field.
        id_et_confirm_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count <= 0) {
                    return;
                }
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (id_ll_confirm_password_delete.getVisibility() != View.VISIBLE) {
                        id_ll_confirm_password_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (id_ll_confirm_password_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_confirm_password_delete.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeLoginButtonStatus();
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                } else {
                    if (id_ll_confirm_password_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_confirm_password_delete.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });

        // Requests a registration code for the typed number. The number is re-read here rather
        // than taken from the cache, and an invalid number only shows a toast, with no loading
        // dialog and no request.
        id_tv_validate_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneNumStr = id_et_phone_number.getText().toString();
                if (PhoneUtils.isMobileNO(mPhoneNumStr)) {
                    // 显示链接Loading动画
                    loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
                    // The dialog stays open until the reply arrives. On status 1 it is closed by
                    // the timer's first tick, not in this callback.
                    LoginConn.getRegisterValidateCode(RegisterActivity.this, mPhoneNumStr, "2", new LoginConn.OngetDataListener() {

                        @Override
                        public void onData(String result) {
                            // Logs the raw server reply at verbose level before parsing.
                            Log.v("TAG", result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A reply is read as JSON with an integer status and a message;
                                // only status 1 counts as sent. Any other status closes the dialog
                                // and shows the server's message.
                                int status = JsonUtils.getJsonInt(jsonObject, "status");
                                String message = JsonUtils.getJsonString(jsonObject, "message");
                                if (status == 1) {
                                    startCountTimer();
                                    ToastUtil.showToast(RegisterActivity.this, "验证码已发送", Toast.LENGTH_LONG);
                                } else {
                                    WeiboDialogUtils.closeDialog(loadingDialog);
                                    ToastUtil.showToast(RegisterActivity.this, message, Toast.LENGTH_LONG);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                WeiboDialogUtils.closeDialog(loadingDialog);
                            }


                        }

                        @Override
                        public void onFail(String error) {
                            // A network failure closes the dialog; no message is shown.
                            WeiboDialogUtils.closeDialog(loadingDialog);
                        }
                    });
                } else {
                    ToastUtil.showToast(RegisterActivity.this, "请先输入正确的手机号码！", Toast.LENGTH_LONG);
                }
            }
        });
        // Register is sent only after checkRegisterData passes. That call refills the four cached
        // strings, which postRegister then reads.
        id_button_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkRegisterData()) {
                    LoginConn.postRegister(RegisterActivity.this, mPhoneNumStr, mValidateCodeStr, mPasswordStr, mConfirmPasswordStr, new LoginConn.OngetDataListener() {
                        @Override
                        public void onData(String result) {
                            Log.v("TAG", result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int status = JsonUtils.getJsonInt(jsonObject, "status");
                                String message = JsonUtils.getJsonString(jsonObject, "message");
                                if (status == 1) {
                                    ToastUtil.showToast(mContext, "注册成功", Toast.LENGTH_LONG);
                                    // The 2000 ms delay lets the success toast show before the
                                    // login screen opens.
                                    id_button_register.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            GotoUtils.gotoLoginWithParam(mContext,true);
                                        }
                                    }, 2000);
                                } else {
                                    ToastUtil.showToast(mContext, message, Toast.LENGTH_LONG);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
                }
            }
        });
        // Opens the forgot-password screen; the link is visible only in password mode.
        id_tv_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtils.gotoForgetPassword(RegisterActivity.this);
            }
        });

        // Both span setups need id_tv_tip and id_tv_become_vip, which were looked up above.
        setTipJump();
        setProtocalJump();

    }

    /**
     * Makes part of the tip text a blue, non-underlined link that opens the login screen.
     */
    private void setTipJump() {
        // The text has 23 characters, indices 0 to 22, so the span range 21 to 23 covers the last
        // two characters. Editing this text requires moving both setSpan ranges to match.
        SpannableString spannableString = new SpannableString("后EMBA商业领袖项目学员请使用手机号直接登录");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Calling super first keeps the link colour from the paint setup; only the
                // underline is then turned off.
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                GotoUtils.gotoLogin(mContext);
            }
        };
        // 设置spannableString的点击事件
        spannableString.setSpan(clickableSpan, 21, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置spannableString字体颜色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_color1)), 21, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // TextView显示富文本
        id_tv_tip.setText(spannableString);
        // 注意需要设置textView的链接移动，否则不能点击
        id_tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the agreement line shown under the register button, with the bracketed agreement
     * title as a blue, non-underlined link to a web page.
     */
    private void setProtocalJump() {
        // The text has 18 characters; index 10 is the opening bracket, so the range 10 to 18
        // covers the bracketed title through the end of the string.
        SpannableString spannableString = new SpannableString("点击注册按钮表示同意《后E使用协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // WebActivity receives the page address under "webUrl" plus the "isUseProtocol"
                // flag set to true.
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("webUrl", "http://apptest.example/Admin/HoueLiveAdmin/customFile");
                intent.putExtra("isUseProtocol", true);
                mContext.startActivity(intent);
            }
        };
        // 设置spannableString的点击事件
        spannableString.setSpan(clickableSpan, 10, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置spannableString字体颜色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_color1)), 10, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // TextView显示富文本
        id_tv_become_vip.setText(spannableString);
        // 注意需要设置textView的链接移动，否则不能点击
        id_tv_become_vip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Enables the register button only when checkLoginData passes silently and both password
     * fields are non-empty. In code mode that means a valid number, a 6-character code, and
     * non-empty password and confirmation; anything less disables it and swaps in the other
     * background.
     */
    public void changeLoginButtonStatus() {
        // Short-circuit order matters: checkPassword, and its refresh of the two password caches,
        // runs only when the number and code checks pass.
        if (checkLoginData(true) && checkPassword()) {
            id_button_register.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.btn_blue_normal_shape));
            id_button_register.setEnabled(true);
            id_button_register.setClickable(true);
        } else {
            id_button_register.setEnabled(false);
            id_button_register.setClickable(false);
            id_button_register.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.btn_blue_pressed_shape));
        }
    }

    /**
     * Runs a 60000 ms countdown with 1000 ms ticks. A timer that already exists is not rebuilt,
     * and start() on it begins the full 60 seconds again.
     */
    private void startCountTimer() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(60000, 1000) {

                @Override
                public void onTick(final long millisUntilFinished) {
                    // View updates from the timer callbacks are posted through runOnUiThread so
                    // they touch views on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The loading dialog from the code request is closed on every tick, so
                            // it disappears at the first tick after a successful send.
                            WeiboDialogUtils.closeDialog(loadingDialog);
                            // Whole seconds left, rounded down: 59400 ms gives 59400 / 1000 = 59,
                            // which is put into the last_seconds string.
                            id_tv_validate_code.setText(String.format(getString(R.string.last_seconds), String.valueOf(millisUntilFinished / 1000)));
                            // Kept unclickable on each tick, so no new code can be requested until
                            // onFinish.
                            id_tv_validate_code.setClickable(false);
                        }
                    });
                }

                @Override
                public void onFinish() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Restores the original label and reopens the button for a new
                            // request.
                            id_tv_validate_code.setText("获取验证码");
                            id_tv_validate_code.setClickable(true);
                        }
                    });
                }
            };
        }
        mCountDownTimer.start();
    }


    /**
     * 注册数据校验
     */
    public boolean checkRegisterData() {
        // Full check before sending, stopping at the first failure with a toast. Order: number
        // present, number format, code of exactly 6 characters, password present, password format
        // through isLetterDigit, confirmation present, and confirmation equal to the password.
        mPhoneNumStr = id_et_phone_number.getText().toString();
        if (TextUtils.isEmpty(mPhoneNumStr)) {
            ToastUtil.showToast(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_LONG);
            return false;
        }
        if (!PhoneUtils.isMobileNO(mPhoneNumStr)) {
            ToastUtil.showToast(RegisterActivity.this, "请检查手机号码是否正确！", Toast.LENGTH_LONG);
            return false;
        }
        mValidateCodeStr = id_et_validate_code.getText().toString();
        // The length must be exactly 6: "12345" and "1234567" both fail; the characters themselves
        // are not checked.
        if (TextUtils.isEmpty(mValidateCodeStr) || mValidateCodeStr.length() != 6) {
            ToastUtil.showToast(RegisterActivity.this, "请检查6位验证码是否正确！", Toast.LENGTH_LONG);
            return false;
        }
        mPasswordStr = id_et_password.getText().toString();

        if (TextUtils.isEmpty(mPasswordStr)) {
            ToastUtil.showToast(RegisterActivity.this, "密码不能为空！", Toast.LENGTH_LONG);
            return false;
        }
        if (!HoueTextUtils.isLetterDigit(mPasswordStr)) {
            ToastUtil.showToast(RegisterActivity.this, "密码必须为6-12位字母和数字的组合！", Toast.LENGTH_LONG);
            return false;
        }
        mConfirmPasswordStr = id_et_confirm_password.getText().toString();
        if (TextUtils.isEmpty(mConfirmPasswordStr)) {
            ToastUtil.showToast(RegisterActivity.this, "确认密码不能为空！", Toast.LENGTH_LONG);
            return false;
        }
        // String.equals is an exact, case-sensitive comparison, so "Abc123" and "abc123" count as
        // different.
        if (!mPasswordStr.equals(mConfirmPasswordStr)) {
            ToastUtil.showToast(RegisterActivity.this, "密码和确认密码不一致！", Toast.LENGTH_LONG);
            return false;
        }

        return true;
    }

    /**
     * 注册数据是否输入
     */
    public boolean checkPassword() {
        // Silent presence check used for enabling the button; format and matching are checked only
        // in checkRegisterData.
        mPasswordStr = id_et_password.getText().toString();
        if (TextUtils.isEmpty(mPasswordStr)) {
            return false;
        }
        mConfirmPasswordStr = id_et_confirm_password.getText().toString();
        if (TextUtils.isEmpty(mConfirmPasswordStr)) {
            return false;
        }
        return true;
    }


    /**
     * 登录数据校验
     */
    public boolean checkLoginData(boolean isFiltration) {
        // isFiltration true suppresses toasts for live button updates; false reports the first
        // problem to the user. The first failure returns false.
        if (!checkPhoneNumber(isFiltration)) {
            return false;
        }
        if (mCurrentLoginType == VALIDATE_CODE_LOGIN) {
            mValidateCodeStr = id_et_validate_code.getText().toString();
            if (TextUtils.isEmpty(mPhoneNumStr)) {
                if (TextUtils.isEmpty(mValidateCodeStr)) {
                    ToastUtil.showToast(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_LONG);
                }
                return false;
            }
            // Code mode passes only with exactly 6 characters, for example "123456". Password mode
            // needs just a non-empty password.
            if (!TextUtils.isEmpty(mValidateCodeStr) && mValidateCodeStr.length() == 6) {

            } else {
                if (!isFiltration) {
                    ToastUtil.showToast(RegisterActivity.this, "请检查验证码是否正确！", Toast.LENGTH_LONG);
                }
                return false;
            }
        } else {
            mPasswordStr = id_et_password.getText().toString();
            if (TextUtils.isEmpty(mPasswordStr)) {
                if (!isFiltration) {
                    ToastUtil.showToast(RegisterActivity.this, "密码不能为空！", Toast.LENGTH_LONG);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 检查手机号号码
     */
    private boolean checkPhoneNumber(boolean isFiltration) {
        // Refreshes mPhoneNumStr on every call, even when the check fails, so the cache can hold
        // an invalid or empty number afterwards.
        mPhoneNumStr = id_et_phone_number.getText().toString();
        if (TextUtils.isEmpty(mPhoneNumStr)) {
            if (!isFiltration) {
                ToastUtil.showToast(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_LONG);
            }
            return false;
        }
        if (!PhoneUtils.isMobileNO(mPhoneNumStr)) {
            if (!isFiltration) {
                ToastUtil.showToast(RegisterActivity.this, "请检查手机号码是否正确！", Toast.LENGTH_LONG);
            }
            return false;
        }
        return true;
    }

    private void startToLoadLogin() {
    }

    /**
     * 普通登录
     */
    private void normalLogin(String msg) {
        // Expects one comma-separated string of six fields: user id, chat token, portrait URL,
        // nickname, VIP flag and teacher flag. String.split drops trailing empty strings, so
        // "id,t,p,n,," gives 4 parts and is ignored, while "id,t,p,n,,1" keeps 6 parts with an
        // empty VIP field.
        Log.i("LoginJs", "msg received");
        if (!TextUtils.isEmpty(msg)) {
            String data[] = msg.split(",");
            if (data != null && data.length == 6) {
                String userId = data[0];
                String rongUserToken = data[1];
                String headimg = data[2];
                String userName = data[3];
                String isVIP = data[4];
                String isLeader = data[5];
                // An empty user id stops the login silently; nothing is stored and the screen
                // stays.
                if (!TextUtils.isEmpty(userId)) {
                    // The portrait URL is normalised first, so the account store and the chat user
                    // profile both get the processed value.
                    headimg = PicassoUtils.portraitHandleUrl(headimg);
                    AccountUtil.setUserId(userId);
                    AccountUtil.setRongimToken(this, rongUserToken);
                    AccountUtil.setUserPortrait(this, headimg);
                    AccountUtil.setUserNickname(this, userName);
                    if (Utils.isNotEmpty(isVIP)) {
                        // Integer.valueOf throws NumberFormatException for non-numeric text such
                        // as "yes", and nothing here catches it. An empty flag falls back to 0.
                        AccountUtil.setUserType(this, Integer.valueOf(isVIP));
                    } else {
                        AccountUtil.setUserType(this, 0);
                    }
                    if (Utils.isNotEmpty(isLeader)) {
                        AccountUtil.setIsTeacher(this, Integer.valueOf(isLeader));
                    } else {
                        AccountUtil.setIsTeacher(this, 0);
                    }
                    // Sets the chat SDK's current user from the same id, name and portrait just
                    // saved.
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, userName, Uri.parse(headimg)));


                    Intent intent = new Intent();

                    // Finishing after starting the home screen removes this screen from the back
                    // stack.
                    startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching this screen's views after destroy. Setting
        // the field to null makes a later startCountTimer build a fresh timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initInjector() {

    }

}
