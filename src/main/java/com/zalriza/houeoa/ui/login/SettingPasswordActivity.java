/*
 * Drives a screen where a phone number, an SMS code and a password are entered and sent to the
 * server to sign the user in. initView binds the views and attaches every listener. Text watchers
 * toggle each field's clear button and the code button's state, while two tab rows swap which
 * inputs are visible. A successful code request starts a 60-second CountDownTimer that relabels
 * and disables the code button, and onDestroy cancels it. normalLogin splits the confirm reply's
 * "data" into account fields, stores them through AccountUtil and RongIM, and finishes with
 * RESULT_OK.
 */
package com.zalriza.houeoa.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.content.LoginConn;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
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

import java.util.HashMap;
import java.util.Map;

/**
 * View fields are filled in initView and must be bound before any listener runs, since every
 * listener dereferences them. mPhoneNumStr is shared state. checkPhoneNumber, the code button and
 * checkSetPasswordData all overwrite it from the phone field, so the confirm handler relies on its
 * own checkPhoneNumber call to refresh it just before sending.
 */
public class SettingPasswordActivity extends BaseActivity {

    private ImageView id_iv_right_delete;
    private ImageView id_iv_logo;
    private LinearLayout id_ll_title;
    private LinearLayout id_ll_phone_login;
    private TextView id_tv_phone_title;
    private View id_tv_phone_cursor;
    private LinearLayout id_ll_password_login;
    private TextView id_tv_pass_title;
    private TextView id_tv_forget_password;
    private View id_tv_pass_cursor;
    private TextView id_tv_tip;
    private ImageView id_iv_phone_number_delete;
    private TextView id_tv_tip_phone_number;
    private EditText id_et_validate_code;
    private TextView id_tv_validate_code;
    private ImageView id_iv_validate_delete;
    private ImageView id_iv_password_delete;
    private Button id_button_confirm;
    private TextView id_tv_become_vip;
    /**
     * Holds only the latest loading dialog. Each request replaces it, and the request callbacks
     * and every countdown tick close whichever dialog is stored at that moment.
     */
    private Dialog loadingDialog;
    private ImageView header_left_img;
    private LinearLayout id_ll_validate_delete;
    private LinearLayout id_ll_phone_number_delete;
    private EditText id_et_phone_number;
    private EditText id_et_password;
    private LinearLayout id_ll_validate_code;
    private TextView id_divider_validate_code;
    private LinearLayout id_ll_password_delete;
    private TextView id_divider_phone_number;
    private TextView id_v_divider1;
    private TextView id_tv_tip_password;
    private TextView id_tv_tip_validate_code;
    private static final int VALIDATE_CODE_LOGIN = 1;
    private static final int PASSWORD_LOGIN = 2;
    /**
     * Written by the two tab listeners in initView; it starts as the code tab.
     */
    private int mCurrentLoginType = VALIDATE_CODE_LOGIN;
    private String mPhoneNumStr;
    /**
     * Created lazily on the first successful code request and reused afterwards; onDestroy cancels
     * and clears it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Written only by checkSetPasswordData, from the code field's text.
     */
    private String mValidateCodeStr;
    private String mPasswordStr;

    @Override
    protected int initContentView() {
        // Layout resource id handed to BaseActivity for this screen; every id looked up in
        // initView must exist in this layout.
        return R.layout.activity_set_password_native;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }
    @Override
    protected void initInjector() {

    }

    @Override
    protected void start() {
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Every findViewById result is cast to a fixed widget type, so changing a view's class in the
     * layout throws ClassCastException here. All binding finishes before any listener is
     * registered.
     */
    @Override
    protected void initView() {
        id_iv_right_delete = (ImageView) findViewById(R.id.id_iv_right_delete);
        id_iv_logo = (ImageView) findViewById(R.id.id_iv_logo);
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
        id_button_confirm = (Button) findViewById(R.id.id_button_confirm);
        id_tv_become_vip = (TextView) findViewById(R.id.id_tv_become_vip);
        id_tv_forget_password = (TextView) findViewById(R.id.id_tv_forget_password);

        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult means the caller receives RESULT_CANCELED, unlike
                // the RESULT_OK set in normalLogin.
                finish();
            }
        });

        TextView header_title = (TextView) findViewById(R.id.header_title);
        header_title.setText("设置密码");

        id_ll_phone_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the code input, its button, its tip and the VIP link, and hides the
                // password input, its tip and the forget-password link. id_ll_password_delete is
                // set VISIBLE and then GONE, and the later GONE is what holds.
                mCurrentLoginType = VALIDATE_CODE_LOGIN;
                id_tv_phone_title.setTextColor(ContextCompat.getColor(SettingPasswordActivity.this, R.color.red_a983534));
                id_tv_pass_title.setTextColor(ContextCompat.getColor(SettingPasswordActivity.this, R.color.gray_585657));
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
        id_ll_password_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the code tab: the password widgets become visible and the code widgets
                // GONE. The phone cursor becomes INVISIBLE rather than GONE, which keeps its
                // layout space in the tab row.
                mCurrentLoginType = PASSWORD_LOGIN;
                id_tv_pass_title.setTextColor(ContextCompat.getColor(SettingPasswordActivity.this, R.color.red_a983534));
                id_tv_phone_title.setTextColor(ContextCompat.getColor(SettingPasswordActivity.this, R.color.gray_585657));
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
        id_ll_phone_number_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the watcher below. onTextChanged returns early because count
                // is 0, and afterTextChanged sees empty text and hides this clear button.
                id_et_phone_number.setText("");
                changeLoginButtonStatus();
            }
        });

        id_et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制删除不可见
                if (count <= 0) return;
                // Reached only when characters were inserted, since a pure deletion has count 0
                // and returns above. In practice this shows the clear button, and hiding it on
                // empty text is left to afterTextChanged.
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (id_ll_phone_number_delete.getVisibility() != View.VISIBLE)
                        id_ll_phone_number_delete.setVisibility(View.VISIBLE);
                } else {
                    if (id_ll_phone_number_delete.getVisibility() != View.INVISIBLE)
                        id_ll_phone_number_delete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    // Below 11 characters the code button is grayed and unclickable. At 11 or
                    // more, checkPhoneNumber(true) decides silently: typing the 11th digit of a
                    // number PhoneUtils.isMobileNO accepts turns the button red and clickable. The
                    // check also rewrites mPhoneNumStr.
                    if (s.length() >= 11) {
                        //获取验证码的按钮
                        if (checkPhoneNumber(true)) {
                            id_tv_validate_code.setBackgroundColor(ContextCompat.getColor(SettingPasswordActivity.this, R.color.red_bg1));
                            id_tv_validate_code.setTextColor(ContextCompat.getColor(SettingPasswordActivity.this, R.color.red_a63030));
                            // While the countdown runs, its next tick sets the button unclickable
                            // again within about a second.
                            id_tv_validate_code.setClickable(true);
                        } else {
                            id_tv_validate_code.setBackgroundColor(ContextCompat.getColor(SettingPasswordActivity.this, R.color.login_gray_bg));
                            id_tv_validate_code.setTextColor(ContextCompat.getColor(SettingPasswordActivity.this, R.color.white));
                            id_tv_validate_code.setClickable(false);
                        }
                    } else {
                        id_tv_validate_code.setTextColor(ContextCompat.getColor(SettingPasswordActivity.this, R.color.white));
                        id_tv_validate_code.setBackgroundColor(ContextCompat.getColor(SettingPasswordActivity.this, R.color.login_gray_bg));
                        id_tv_validate_code.setClickable(false);
                    }
                } else {
                    // Empty text only hides the clear button; the code button keeps whatever state
                    // the last non-empty change gave it.
                    if (id_ll_phone_number_delete.getVisibility() != View.INVISIBLE)
                        id_ll_phone_number_delete.setVisibility(View.INVISIBLE);
                }
            }
        });
        id_et_phone_number.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Runs both on gaining and on losing focus. It restores the normal gray
                        // text and default delete icon that the code field's listener may have
                        // turned red.
                        id_et_phone_number.setTextColor(ContextCompat.getColor(SettingPasswordActivity.this, R.color.gray_333333));
                        id_iv_phone_number_delete.setImageDrawable(ContextCompat.getDrawable(SettingPasswordActivity.this, R.drawable.rc_cs_delete));

                    }
                }
        );
        id_et_validate_code.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Only on gaining focus, and only when the number fails the silent check,
                        // the phone text and its delete icon turn red as a hint with no toast. The
                        // phone field's own focus listener resets them on its next focus change.
                        if (hasFocus) {
                            if (!checkPhoneNumber(true)) {
                                id_et_phone_number.setTextColor(ContextCompat.getColor(SettingPasswordActivity.this, R.color.red_a63030));
                                id_iv_phone_number_delete.setImageDrawable(ContextCompat.getDrawable(SettingPasswordActivity.this, R.drawable.delete_red));
                            }
                        }

                    }
                }
        );

        id_ll_validate_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the code watcher, which hides this clear button once the field is
                // empty.
                id_et_validate_code.setText("");
                changeLoginButtonStatus();
            }
        });

        id_et_validate_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制删除不可见
                if (count <= 0) return;
                // Same insertion-only rule as the phone watcher: deletions return early above, so
                // the clear button is hidden only from afterTextChanged.
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (id_ll_validate_delete.getVisibility() != View.VISIBLE)
                        id_ll_validate_delete.setVisibility(View.VISIBLE);
                } else {
                    if (id_ll_validate_delete.getVisibility() != View.INVISIBLE)
                        id_ll_validate_delete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty code, shorter or longer than 6 characters, reaches
                // changeLoginButtonStatus; empty text just hides the clear button.
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (s.length() >= 6) {
                        changeLoginButtonStatus();
                    } else {
                        changeLoginButtonStatus();
                    }
                } else {
                    if (id_ll_validate_delete.getVisibility() != View.INVISIBLE)
                        id_ll_validate_delete.setVisibility(View.INVISIBLE);
                }
            }
        });

        ///////////////////密码登录//////////////////////
        id_ll_password_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password watcher below hides this clear button once the text is empty.
                id_et_password.setText("");
            }
        });
        id_et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制删除不可见
                if (count <= 0) return;
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (id_ll_password_delete.getVisibility() != View.VISIBLE)
                        id_ll_password_delete.setVisibility(View.VISIBLE);
                } else {
                    if (id_ll_password_delete.getVisibility() != View.INVISIBLE)
                        id_ll_password_delete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast fires after every change that leaves 20 or more characters, for
                // example on typing the 20th and again on each further edit. The text itself is
                // not trimmed here.
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    changeLoginButtonStatus();
                    if (s.length() >= 20) {
                        ToastUtil.showToast(SettingPasswordActivity.this, "最多输入20个字符", Toast.LENGTH_LONG);
                    }
                } else {
                    if (id_ll_password_delete.getVisibility() != View.INVISIBLE)
                        id_ll_password_delete.setVisibility(View.INVISIBLE);
                }
            }
        });
        //获取验证码
        id_tv_validate_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads and validates the field directly with PhoneUtils.isMobileNO, so empty and
                // malformed numbers get the same toast, unlike checkPhoneNumber's two messages.
                mPhoneNumStr = id_et_phone_number.getText().toString();
                if (!PhoneUtils.isMobileNO(mPhoneNumStr)) {
                    ToastUtil.showToast(SettingPasswordActivity.this, "请先输入正确的手机号码！", Toast.LENGTH_LONG);
                    return;
                }
                // On a successful reply the dialog stays open until the countdown ticks.
                // CountDownTimer delivers its first onTick right after start, so the dialog closes
                // almost at once.
                loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
                LoginConn.getLoginValidateCode(SettingPasswordActivity.this, mPhoneNumStr, new LoginConn.OngetDataListener() {
                    @Override
                    public void onData(String jasonObject) {
                        Log.v("TAG", jasonObject);
                        try {
                            JSONObject jsonObject = new JSONObject(jasonObject);
                            // Only status 1 counts as sent; any other value closes the dialog and
                            // shows the server's message text.
                            int status = JsonUtils.getJsonInt(jsonObject, "status");
                            String message = JsonUtils.getJsonString(jsonObject, "message");
                            if (status == 1) {
                                startCountTimer();
                                ToastUtil.showToast(SettingPasswordActivity.this, "验证码已发送", Toast.LENGTH_LONG);
                            } else {
                                WeiboDialogUtils.closeDialog(loadingDialog);
                                ToastUtil.showToast(SettingPasswordActivity.this, message, Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            // An unparseable reply closes the dialog with no toast, and the code
                            // button stays as it was.
                            e.printStackTrace();
                            WeiboDialogUtils.closeDialog(loadingDialog);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // A failed request closes the dialog silently; the error text is not
                        // shown.
                        WeiboDialogUtils.closeDialog(loadingDialog);
                    }
                });
            }
        });

        id_button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the code from getLoginValidateCode (HoueApp/sms) proves the phone: HoueLogin/login sets
                // the password typed and answers with the user for normalLogin
                if (!checkPhoneNumber(false)) {
                    return;
                }
                loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
                // The request parameters are the keys mobile, code and password.
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mPhoneNumStr);
                map.put("code", id_et_validate_code.getText().toString());
                map.put("password", id_et_password.getText().toString());
                // Posts the map to AppConfig.baseUrl + AppConfig.adminPath with
                // ServerConstant.GET_HOUEAPP_LOGIN, asking for the reply as a String through
                // String.class.
                HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).sendRequest(mContext, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Closing first means every success reply dismisses the dialog, even one
                        // that then fails to parse.
                        WeiboDialogUtils.closeDialog(loadingDialog);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // On status 1 the "data" string must hold the six comma-separated
                            // account fields that normalLogin expects. Any other status shows the
                            // server's message and keeps the screen open.
                            if (JsonUtils.getJsonInt(jsonObject, "status") == 1) {
                                normalLogin(JsonUtils.getJsonString(jsonObject, "data"));
                            } else {
                                ToastUtil.showToast(SettingPasswordActivity.this, JsonUtils.getJsonString(jsonObject, "message"), Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            // For an unparseable reply the dialog is already closed, nothing is
                            // shown and the screen stays.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        WeiboDialogUtils.closeDialog(loadingDialog);
                        // Network-level failures show the callback's message text.
                        ToastUtil.showToast(SettingPasswordActivity.this, msg, Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onCookieInvalid(String msg) {
                    }
                }, String.class, ServerConstant.GET_HOUEAPP_LOGIN, map);
            }
        });
        id_tv_become_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //成为VIP
                GotoUtils.gotoHowToBecomeVip(mContext);
            }
        });
        id_tv_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记密码
                GotoUtils.gotoForgetPassword(SettingPasswordActivity.this);
            }
        });
        // Runs last, after id_tv_tip has been bound above.
        setTipJump();
    }

    private void setTipJump() {
        SpannableString spanndString = new SpannableString("后EMBA商业领袖项目学员请使用预留手机号，直接登录");
        ClickableSpan static1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens LoginNativeActivity on top of this one without finishing it, so going back
                // returns here.
                Intent intent = new Intent(SettingPasswordActivity.this, LoginNativeActivity.class);
                startActivity(intent);
            }
        };
        // The text is 26 characters long, and offsets 24 to 26 cover its last two characters, 登录,
        // so only that word is clickable. Changing the text means recounting these offsets; an end
        // past the length makes setSpan throw IndexOutOfBoundsException.
        spanndString.setSpan(static1, 24, 26, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        id_tv_tip.setText(spanndString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not respond.
        id_tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void startCountTimer() {
        // The timer is built once and kept. Later successful requests call start on the same 60000
        // ms instance with 1000 ms ticks.
        if (mCountDownTimer == null)
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(final long millisUntilFinished1) {
                    // runOnUiThread posts the view updates to the main thread, whichever thread
                    // delivers the tick.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Closes whatever loadingDialog holds on every tick, so a dialog
                            // opened by the confirm button during the countdown is also dismissed
                            // at the next tick.
                            WeiboDialogUtils.closeDialog(loadingDialog);
                            // Integer division truncates the seconds, so a tick with 59999 ms left
                            // shows 59.
                            id_tv_validate_code.setText(TextUtils.concat(String.valueOf(millisUntilFinished1 / 1000), "秒后获取"));
                            //不可以被点击
                            id_tv_validate_code.setClickable(false);
                        }
                    });
                }

                @Override
                public void onFinish() {
                    //倒计时结束
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Restores the original label and clickability once the 60 seconds
                            // end; the colors set by the phone watcher are left as they are.
                            id_tv_validate_code.setText("获取验证码");
                            //可以被点击
                            id_tv_validate_code.setClickable(true);
                        }
                    });
                }
            };
        mCountDownTimer.start();
    }

    public void changeLoginButtonStatus() {

    }

    /**
     * First checks the phone field's text, stored in mPhoneNumStr: it must be non-empty and
     * accepted by HoueTextUtils.isLetterDigit. Then the code field's text, stored in
     * mValidateCodeStr, must be non-empty and equal to it. Checks run in that order, and the first
     * failure shows its toast and returns false. For example, an accepted first value with a
     * different second value stops at the equality test.
     */
    public boolean checkSetPasswordData() {
        mPhoneNumStr = id_et_phone_number.getText().toString();
        if (TextUtils.isEmpty(mPhoneNumStr)) {
            ToastUtil.showToast(this, "密码不能为空", Toast.LENGTH_LONG);
            return false;
        }
        if (!HoueTextUtils.isLetterDigit(mPhoneNumStr)) {
            ToastUtil.showToast(this, "密码必须为6-12位数字字母组合", Toast.LENGTH_LONG);
            return false;
        }
        mValidateCodeStr = id_et_validate_code.getText().toString();
        if (TextUtils.isEmpty(mValidateCodeStr)) {
            ToastUtil.showToast(this, "确认密码不能为空", Toast.LENGTH_LONG);
            return false;
        }
        if (!mPhoneNumStr.equals(mValidateCodeStr)) {
            ToastUtil.showToast(this, "密码和确认密码不一致", Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    /**
     * isQuite true suppresses all toasts; the confirm button passes false. It overwrites
     * mPhoneNumStr with the current field text as a side effect.
     */
    private boolean checkPhoneNumber(boolean isQuite) {
        mPhoneNumStr = id_et_phone_number.getText().toString();
        // Empty text gets its own message before the format check, so PhoneUtils.isMobileNO only
        // sees non-empty input.
        if (TextUtils.isEmpty(mPhoneNumStr)) {
            if (!isQuite)
                ToastUtil.showToast(this, "手机号不能为空", Toast.LENGTH_LONG);
            return false;
        }
        if (!PhoneUtils.isMobileNO(mPhoneNumStr)) {
            if (!isQuite)
                ToastUtil.showToast(this, "请检查手机号码是否正确！", Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    private void startToLoadLogin() {
    }

    /**
     * 普通登录
     *
     * @param string1 用户id，融云token，用户头像地址，用户昵称，用户类型，是否老师
     */
    private void normalLogin(String string1) {
        Log.i("LoginJs", "msg received");
        // Empty data, a field count other than six or an empty user id all return without storing
        // anything. Nothing is shown and the screen stays open.
        if (!TextUtils.isEmpty(string1)) {
            // String.split drops trailing empty strings, so "u,t,p,n,1," yields five parts and is
            // ignored. A nickname containing a comma yields seven parts. Fields are positional, in
            // the order assigned below.
            String[] split = string1.split(",");
            if (split != null && split.length == 6) {
                String userId = split[0];
                String rongimToken = split[1];
                String userPortrait = split[2];
                String userNickname = split[3];
                String userType = split[4];
                String isTeacher = split[5];
                if (!TextUtils.isEmpty(userId)) {
                    // The portrait URL is normalized once here, and that value is used both for
                    // storage and for the RongIM user info below.
                    userPortrait = PicassoUtils.portraitHandleUrl(userPortrait);
                    AccountUtil.setUserId(userId);
                    AccountUtil.setRongimToken(this, rongimToken);
                    AccountUtil.setUserPortrait(this, userPortrait);
                    AccountUtil.setUserNickname(this, userNickname);
                    // Integer.valueOf runs when Utils.isNotEmpty returns true for the value, and 0 is
                    // stored otherwise. Integer.valueOf throws NumberFormatException on
                    // non-numeric text, and nothing here catches it.
                    if (Utils.isNotEmpty(userType))
                        AccountUtil.setUserType(this, Integer.valueOf(userType));
                    else
                        AccountUtil.setUserType(this, 0);
                    if (Utils.isNotEmpty(isTeacher))
                        AccountUtil.setIsTeacher(this, Integer.valueOf(isTeacher));
                    else
                        AccountUtil.setIsTeacher(this, 0);
                    // Passes the id, nickname and parsed portrait URI to RongIM as the current
                    // user, after AccountUtil holds the same values.
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, userNickname, Uri.parse(userPortrait)));
                    // RESULT_OK with an empty Intent is set only on this path; the back arrow
                    // finishes without a result.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        }
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching views and the dialog after destruction.
        // Nulling the field lets startCountTimer build a fresh timer if it is called again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
