/*
 * Drives a phone-verification screen. The user enters a mobile number and either a six-digit SMS
 * code or, after switching tabs, a password. The screen then uploads a local picture and submits a
 * creation request built from data passed in through the launching Intent. getIntentData parses
 * the upload_data extra into dataMap, whose image entry holds the local file path. initView wires
 * the text watchers, and each one calls changeLoginButtonStatus so the register button stays
 * enabled only while a silent checkLoginData passes. Tapping the get-code label asks LoginConn for
 * a code and, on success, starts a 60-second countdown; tapping register validates with toasts,
 * runs uploadPic, and on a successful upload createLive posts dataMap with the server image path,
 * phone number and code.
 */
package com.zalriza.houeoa.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.common.utils.GsonUtil;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.content.LoginConn;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.dialog.SubmitDialog;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.ui.home.service.CallBackUtils;
import com.zalriza.houeoa.ui.home.service.HttpService;
import com.zalriza.houeoa.ui.home.service.MainServiceInter;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.HoueTextUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.PhoneUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * 前台登陆注册Activity
 */
public class ValidatePhoneNumActivity extends BaseActivity {
    /**
     * Picks the branch taken in checkLoginData: code login needs a six-character code, while
     * password login needs only a non-empty password.
     */
    private static final int VALIDATE_CODE_LOGIN = 1;//验证码登陆
    private static final int PASSWORD_LOGIN = 2;//密码登陆
    private ImageView header_left_img;
    private TextView id_tv_phone_title;//登陆方式文字
    private TextView id_tv_pass_title;//登陆方式文字
    private View id_tv_phone_cursor;// 下滑线
    private View id_tv_pass_cursor;// 下滑线
    private LinearLayout id_ll_phone_number_delete;//输入手机号码删除按钮
    private TextView id_tv_tip_phone_number;//输入手机号码提示
    private TextView id_tv_tip;//提示文本标签
    private ImageView id_iv_phone_number_delete;//输入手机号码删除图标
    private EditText id_et_phone_number;//输入手机号码
    private TextView id_tv_validate_code;//获取验证码
    private LinearLayout id_ll_validate_code;//接受验证码
    private LinearLayout id_ll_phone_login;//手机登陆
    private LinearLayout id_ll_password_login; //密码登陆
    private TextView id_divider_phone_number; //手机号码分割线
    private TextView id_divider_validate_code; //验证码分割线,同密码分割线
    private TextView id_divider_confirm_password; //确认密码分割线
    private LinearLayout id_ll_validate_delete;//输入验证码删除按钮
    private ImageView id_iv_validate_delete;//输入验证码删除图标
    private TextView id_tv_tip_validate_code;
    private TextView id_tv_tip_confirm_password;//确认密码提示
    private EditText id_et_validate_code;//输入验证码
    private LinearLayout id_ll_password_delete;//输入密码删除按钮
    private LinearLayout id_ll_confirm_password_delete;//确认密码删除按钮
    private ImageView id_iv_password_delete;//输入密码删除图标
    private ImageView id_iv_confirm_password_delete;//确认密码删除图标
    private EditText id_et_password;//输入密码
    private EditText id_et_confirm_password;//确认密码
    private Button id_button_register;//注册按钮
    private TextView id_tv_become_vip;//成为vip
    private TextView id_tv_forget_password;//忘记密码
    private TextView id_tv_tip_password;//密码提示
    private TextView id_v_divider1;
    /**
     * Only the two tab click listeners change this, and it starts in code mode, matching the code
     * field and get-code label that are shown first.
     */
    private int mCurrentLoginType = VALIDATE_CODE_LOGIN; // 当前登陆类型
    /**
     * These four hold the last text read from the input fields. The check methods overwrite them
     * on every call, so they are current only right after a check has run.
     */
    private String mValidateCodeStr;
    private String mPhoneNumStr;
    private String mPasswordStr;
    private String mConfirmPasswordStr;
    /**
     * Built on the first successful code request and reused afterwards; onDestroy cancels it and
     * sets it back to null.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * One dialog reference shared by the code request, the picture upload and createLive. Each new
     * request overwrites it, and the callbacks close whatever it points to at that moment.
     */
    private Dialog loadingDialog;

    /**
     * Parsed from the launching Intent and later sent as the body of createLive, which adds mobile
     * and code and replaces image with the uploaded path. It stays null when the extra is missing
     * or empty.
     */
    private HashMap<String, String> dataMap;
    /**
     * Local picture path taken from dataMap's image key; the register button refuses to continue
     * while it is null or empty.
     */
    private String mCurrentLocalImg = null;//本地图片地址  image

    @Override
    protected void start() {

    }

    @Override
    protected void getIntentData(Intent intent) {
        // The extra is a JSON object of string pairs, for example {"uid":"7","image":"a.jpg"},
        // which becomes a map with those two keys; the unchecked cast matches the map type the
        // TypeToken asks Gson for.
        String upload_data = intent.getStringExtra("upload_data");
        if (!TextUtils.isEmpty(upload_data)) {
            dataMap = (HashMap<String, String>) GsonUtil.getInstance().fromJson(upload_data, new TypeToken<HashMap<String, String>>() {
            }.getType());
            // Guards against a null parse result, in which case mCurrentLocalImg simply stays
            // null.
            if (dataMap != null) {
                mCurrentLocalImg = dataMap.get("image");
            }
        }


    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected int initContentView() {
        // Layout whose ids are all looked up in initView.
        return R.layout.activity_validate_phonenum;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {

        // Every listener below uses these references directly, so each id must exist in
        // activity_validate_phonenum.
        id_iv_right_delete = (ImageView) findViewById(R.id.id_iv_right_delete);
        id_iv_logo = (ImageView) findViewById(R.id.id_iv_logo);
        id_ll_title = (LinearLayout) findViewById(R.id.id_ll_title);
        id_ll_phone_login = (LinearLayout) findViewById(R.id.id_ll_phone_login);
        id_tv_phone_title = (TextView) findViewById(R.id.id_tv_phone_title);
        id_tv_phone_cursor =  findViewById(R.id.id_tv_phone_cursor);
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

        // The header back arrow just closes this screen.
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView header_title = (TextView) findViewById(R.id.header_title);

        header_title.setText("手机验证");
        id_ll_phone_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code-login tab: highlights its own title and shows the code field, get-code
                // label, code tip and protocol text, then hides the password controls.
                mCurrentLoginType = VALIDATE_CODE_LOGIN;
                id_tv_phone_title.setTextColor(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.red_a983534));
                id_tv_pass_title.setTextColor(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.gray_585657));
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
                // Password tab: the reverse of the code tab, showing the password field and
                // forget-password link and hiding every code-related view.
                mCurrentLoginType = PASSWORD_LOGIN;
                id_tv_pass_title.setTextColor(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.red_a983534));
                id_tv_phone_title.setTextColor(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.gray_585657));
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

//        ---------------------------[输入手机号码]------------------------------
        id_ll_phone_number_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the phone watcher below, which hides this delete
                // control; the button state is then re-checked.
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
                // count is the number of characters just inserted, so a pure deletion returns
                // here; hiding the delete control when the field empties is left to
                // afterTextChanged.
                if (count <= 0) {
                    return;
                }

                if (TextUtils.isEmpty(s) || s.toString().length() <= 0) {

                    // Visibility is only set when it actually differs from the wanted state.
                    if (id_ll_phone_number_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_phone_number_delete.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (id_ll_phone_number_delete.getVisibility() != View.VISIBLE) {
                        id_ll_phone_number_delete.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, before the empty-field return, so deleting the number down
                // to nothing also disables the register button.
                changeLoginButtonStatus();
                if (TextUtils.isEmpty(s) || s.toString().length() <= 0) {

                    if (id_ll_phone_number_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_phone_number_delete.setVisibility(View.INVISIBLE);
                    }
                    return;
                }

                // The get-code label becomes active only at 11 or more characters that PhoneUtils
                // accepts; with 10 characters it stays gray and unclickable.
                // checkPhoneNumber(true) runs silently, so typing never pops a toast.
                if (s.length() >= 11) {
                    if (checkPhoneNumber(true)) {
                        id_tv_validate_code.setBackgroundColor(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.red_bg1));
                        id_tv_validate_code.setTextColor(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.red_a63030));
                        id_tv_validate_code.setClickable(true);
                        // The login button is also refreshed here when the code field already
                        // holds exactly 6 characters, so pasting a phone number after typing the
                        // code still enables login.
                        mValidateCodeStr = id_et_validate_code.getText().toString();
                        if (!TextUtils.isEmpty(mValidateCodeStr) && mValidateCodeStr.length() == 6) {

                            changeLoginButtonStatus();
                        }
                    } else {

                        // A long but rejected number turns the get-code label back to gray and
                        // blocks clicks.
                        id_tv_validate_code.setBackgroundColor(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.login_gray_bg));
                        id_tv_validate_code.setTextColor(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.white));
                        id_tv_validate_code.setClickable(false);
                    }
                } else {
                    // Fewer than 11 characters always leaves the label gray and unclickable.
                    id_tv_validate_code.setTextColor(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.white));
                    id_tv_validate_code.setBackgroundColor(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.login_gray_bg));
                    id_tv_validate_code.setClickable(false);
                }
            }
        });
        // Any focus change on the phone field resets its text and delete icon to normal colors,
        // undoing the red warning set by the code field's listener.
        id_et_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                id_et_phone_number.setTextColor(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.gray_333333));
                id_iv_phone_number_delete.setImageDrawable(ContextCompat.getDrawable(ValidatePhoneNumActivity.this, R.drawable.rc_cs_delete));
            }
        });
        id_et_validate_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Moving into the code field while the phone number is empty or rejected marks the
                // number and its delete icon red; leaving the field changes nothing here.
                if (hasFocus && !checkPhoneNumber(true)) {
                    id_et_phone_number.setTextColor(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.red_a63030));
                    id_iv_phone_number_delete.setImageDrawable(ContextCompat.getDrawable(ValidatePhoneNumActivity.this, R.drawable.delete_red));
                }
            }
        });

//        ---------------------------[输入验证码]------------------------------
        id_ll_validate_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the code; the watcher hides this control, and the button is re-checked.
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
                // Same rule as the phone watcher: deletions return early, and the empty case is
                // handled in afterTextChanged.
                if (count <= 0) {
                    return;
                }

                if (TextUtils.isEmpty(s) || s.toString().length() <= 0) {

                    if (id_ll_validate_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_validate_delete.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (id_ll_validate_delete.getVisibility() != View.VISIBLE) {
                        id_ll_validate_delete.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s) || s.toString().length() <= 0) {

                    if (id_ll_validate_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_validate_delete.setVisibility(View.INVISIBLE);
                    }
                    return;
                }

                // Both branches refresh the register button. checkLoginData itself demands exactly
                // six characters, so a 5- or 7-character code leaves it disabled.
                if (s.length() >= 6) {

                    changeLoginButtonStatus();
                } else {

                    changeLoginButtonStatus();
                }
            }
        });

//        ---------------------------[密码]------------------------------

        id_ll_password_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the password watcher, which re-checks the button and hides this
                // delete control.
                id_et_password.setText("");
            }
        });
        id_et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count <= 0) {
                    return;
                }

                if (TextUtils.isEmpty(s) || s.toString().length() <= 0) {

                    if (id_ll_password_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_password_delete.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (id_ll_password_delete.getVisibility() != View.VISIBLE) {
                        id_ll_password_delete.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In password mode an empty password is the only thing that fails once the phone
                // number is valid, so the refresh must run for every edit, including the one that
                // empties the field.
                changeLoginButtonStatus();
                if (TextUtils.isEmpty(s) || s.toString().length() <= 0) {
                    if (id_ll_password_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_password_delete.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

//        ---------------------------[确认密码]------------------------------
        id_ll_confirm_password_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the confirm watcher, which hides this control.
                id_et_confirm_password.setText("");
            }
        });
        id_et_confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count <= 0) {
                    return;
                }

                if (TextUtils.isEmpty(s) || s.toString().length() <= 0) {

                    if (id_ll_confirm_password_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_confirm_password_delete.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (id_ll_confirm_password_delete.getVisibility() != View.VISIBLE) {
                        id_ll_confirm_password_delete.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // checkLoginData never reads the confirm field, so this refresh only repeats the
                // checks on the other fields.
                changeLoginButtonStatus();
                if (TextUtils.isEmpty(s) || s.toString().length() <= 0) {
                    if (id_ll_confirm_password_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_confirm_password_delete.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

//        ---------------------------[获取验证码]------------------------------
        id_tv_validate_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number again at click time rather than trusting the watcher's last
                // state.
                mPhoneNumStr = id_et_phone_number.getText().toString();
                // A number PhoneUtils rejects only produces a toast, and no request or dialog is
                // started.
                if (PhoneUtils.isMobileNO(mPhoneNumStr)) {
                    //开启数据获载框
                    loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
                    LoginConn.getRegisterValidateCode(ValidatePhoneNumActivity.this, mPhoneNumStr, "0", new LoginConn.OngetDataListener() {
                        @Override
                        public void onData(String data) {
                            Log.v("TAG", data);
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // The result is read from the integer status key, where 1 means
                                // the code was sent; message carries the server's text for the
                                // toast.
                                int status = JsonUtils.getJsonInt(jsonObject, "status");
                                String message = JsonUtils.getJsonString(jsonObject, "message");

                                // On success the loading dialog is left open; the first countdown
                                // tick closes it.
                                if (status == 1) {
                                    //验证码获取成功
                                    startCountTimer();
                                    ToastUtil.showToast(ValidatePhoneNumActivity.this, "验证码已发送", 1);
                                } else {
                                    // A refusal closes the dialog and shows the server's own
                                    // message.
                                    WeiboDialogUtils.closeDialog(loadingDialog);
                                    ToastUtil.showToast(ValidatePhoneNumActivity.this, message, 1);
                                }

                            } catch (JSONException e) {
                                // An unparseable reply only logs the error and closes the dialog,
                                // leaving the label clickable for another try.
                                e.printStackTrace();
                                WeiboDialogUtils.closeDialog(loadingDialog);
                            }
                        }

                        @Override
                        public void onFail(String fail) {
                            // A network failure closes the dialog without showing any message.
                            WeiboDialogUtils.closeDialog(loadingDialog);
                        }
                    });
                } else {
                    ToastUtil.showToast(ValidatePhoneNumActivity.this, "请先输入正确的手机号码！", 1);
                }

            }
        });


        id_button_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false makes the check show a toast for the first field that fails.
                if (!checkLoginData(false)) {
                    return;
                }
                if (!TextUtils.isEmpty(mCurrentLocalImg)) {

                    // The upload is the first of two chained requests; createLive is reached only
                    // from its success callback.
                    uploadPic(mCurrentLocalImg);
                } else {
                    ToastUtil.showToast(ValidatePhoneNumActivity.this, "未获取到本地图片！", 1);
                    return;
                }

            }
        });

        id_tv_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the forget-password screen through GotoUtils.
                GotoUtils.gotoForgetPassword(ValidatePhoneNumActivity.this);

            }
        });
    }

    /**
     * Uploads the picture at the given path with the uid from dataMap as one multipart request
     * through Retrofit. A reply whose code is the string "1" hands control to createLive, and
     * anything else is reported through onFail. dataMap must be non-null, which holds only when
     * the Intent carried upload_data.
     */
    public void uploadPic(String mCurrentLocalImg) {
        loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在发布...");
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("uid", dataMap.get("uid"));
        // The uid travels as a single JSON text part, for example {"uid":"42"}, labelled with the
        // multipart/form-data media type.
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, new Gson().toJson(parMap));
        Map<String, RequestBody> filePathMap = new HashMap<String, RequestBody>();
        File uploadFile = new File(mCurrentLocalImg);
        // The map key places a quote-closed filename inside the part name, so a file a.jpg yields
        // the key pictures";filename="a.jpg and the part header names both the field and the file.
        filePathMap.put("pictures\";filename=\"" + uploadFile.getName(), RequestBody.create(MediaType.parse("image/*"), uploadFile));
        // A new Retrofit service is built for each upload, and the full URL is passed with the
        // call.
        MainServiceInter dataService = new HttpService().getRetrofit().create(MainServiceInter.class);
        dataService.uploadFile(AppConfig.adminPath + ServerConstant.UPLOAD_PIC_URL, requestBody, filePathMap).enqueue(new CallBackUtils<BaseBean>(mContext) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // Success is a string comparison on the body's code, so a null body or any other
                // code falls to the failure path.
                if (baseBean != null && "1".equals(baseBean.getCode())) {
                    // the cover goes with the live as the address it was uploaded to
                    dataMap.put("image", baseBean.getFilePath());
                    createLive();
                } else {
                    // A null body is reported with an empty message, so the toast shows only the
                    // fixed prefix.
                    onFail(baseBean == null ? "" : baseBean.getMessage());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Also reached from the non-"1" success path above, so the dialog is closed on
                // both kinds of failure.
                WeiboDialogUtils.closeDialog(loadingDialog);
                ToastUtil.showToast(ValidatePhoneNumActivity.this, "发布直播失败！" + errorMsg, 1);
            }
        });
    }

    /**
     * 创建直播
     */
    public void createLive() {
        // The trimmed phone and code go into the same map that is sent, replacing any mobile or
        // code entries the Intent supplied.
        dataMap.put("mobile", id_et_phone_number.getText().toString().trim());
        dataMap.put("code", id_et_validate_code.getText().toString().trim());
        // HttpManager is obtained with the base URL plus the admin path; the endpoint constant and
        // dataMap are passed as the last arguments of sendRequest.
        HttpManager httpManager = HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null);
        httpManager.sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v("TAG", "创建成功" + result);
                // The dialog is closed before parsing, so every reply path leaves it dismissed.
                WeiboDialogUtils.closeDialog(loadingDialog);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // This reply reports its result under code, unlike the code request, which
                    // uses status; a value of 1 means the record was created.
                    int status = JsonUtils.getJsonInt(jsonObject, "code");
                    String message = JsonUtils.getJsonString(jsonObject, "message");

                    // On success a SubmitDialog appears, and HomeActivity starts only when it is
                    // dismissed; this activity is not finished here.
                    if (status == 1) {
                        //发布成功

                        SubmitDialog.createLoadingDialog(ValidatePhoneNumActivity.this, new SubmitDialog.OnDismissClickedListener() {
                            @Override
                            public void onDismissClick() {
                                ValidatePhoneNumActivity.this.startActivity(new Intent(ValidatePhoneNumActivity.this, HomeActivity.class));

                            }
                        });
                    } else {//创建直播失败
                        // Any other code shows the server's message and leaves the form as it is,
                        // so the user can retry.
                        ToastUtil.showToast(ValidatePhoneNumActivity.this, message, 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WeiboDialogUtils.closeDialog(loadingDialog);
                }
            }

            @Override
            public void onFailure(String error) {
                // Transport failures and invalid-cookie replies both end with the dialog closed
                // and a toast carrying the returned text.
                WeiboDialogUtils.closeDialog(loadingDialog);
                ToastUtil.showToast(ValidatePhoneNumActivity.this, "发布直播失败！" + error, 1);
            }

            @Override
            public void onCookieInvalid(String message) {
                WeiboDialogUtils.closeDialog(loadingDialog);
                ToastUtil.showToast(ValidatePhoneNumActivity.this, "发布直播失败！" + message, 1);
            }
        }, String.class, ServerConstant.ADD_LIVE_BY_ANDROID_OR_IOS, dataMap);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }


    private ImageView id_iv_logo;
    private LinearLayout id_ll_title;
    private ImageView id_iv_right_delete;
    /**
     * Turns the last two characters of the 23-character tip, indices 21 and 22 (end index 23 is
     * exclusive), into a blue, non-underlined link that opens the login screen.
     */
    private void setTipJump(){
        SpannableString spanText5 = new SpannableString("后EMBA商业领袖项目学员请使用手机号直接登录");
        spanText5.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GotoUtils.gotoLogin(mContext);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link color from ForegroundColorSpan but drops the default underline.
                ds.setUnderlineText(false);
            }
        }, 21, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanText5.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.blue_color1)), 21,
                23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        id_tv_tip.setText(spanText5);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        id_tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置使用协议跳转
     */
    private void setProtocalJump(){
        // Indices 10 to 17 cover the bracketed agreement title, both brackets included. Clicking
        // it opens WebActivity with the agreement address and the isUseProtocol flag.
        SpannableString spanString = new SpannableString("点击注册按钮表示同意《后E使用协议》");
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("webUrl", "http://app.example/Admin/LiveAdmin/customFile");
                intent.putExtra("isUseProtocol", true);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 10, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ValidatePhoneNumActivity.this, R.color.blue_color1)), 10, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The agreement text goes into id_tv_become_vip, the view the tab listeners show only in
        // code mode.
        id_tv_become_vip.setText(spanString);
        id_tv_become_vip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets the register button from a silent checkLoginData call: enabled with the normal shape
     * when it passes, otherwise disabled with the pressed shape. Every text watcher calls this, so
     * the button follows the fields as the user types.
     */
    public void changeLoginButtonStatus() {
        if (checkLoginData(true)) {
            id_button_register.setBackground(ContextCompat.getDrawable(ValidatePhoneNumActivity.this, R.drawable.btn_blue_normal_shape));
            id_button_register.setEnabled(true);
            id_button_register.setClickable(true);
        } else {
            id_button_register.setEnabled(false);
            id_button_register.setClickable(false);
            id_button_register.setBackground(ContextCompat.getDrawable(ValidatePhoneNumActivity.this, R.drawable.btn_blue_pressed_shape));
        }
    }

    /**
     * Starts or restarts a 60-second countdown that ticks once per second on the get-code label;
     * for example, 59000 ms left shows 59 in the last_seconds format. The timer object is built
     * once and reused, and each start() begins the count again from 60 seconds.
     */
    private void startCountTimer() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    ValidatePhoneNumActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // Each tick closes the loading dialog left open by a successful code
                            // request; closing it again on later ticks is harmless to the flow.
                            WeiboDialogUtils.closeDialog(loadingDialog);
                            id_tv_validate_code.setText(String.format(getString(R.string.last_seconds), String.valueOf(millisUntilFinished / 1000)));
                            // Disabled again on every tick because the phone watcher turns
                            // clicking back on whenever a valid number is edited.
                            id_tv_validate_code.setClickable(false);
                        }
                    });
                }

                @Override
                public void onFinish() {
                    ValidatePhoneNumActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the count ends, the label gets its default text back and
                            // accepts clicks again.
                            id_tv_validate_code.setText("获取验证码");
                            id_tv_validate_code.setClickable(true);
                        }
                    });
                }
            };
        }
        mCountDownTimer.start();
    }

    // 检测注册所有数据
    public boolean checkRegisterData() {
        // Checks the registration fields in a fixed order: phone, six-character code, non-empty
        // password, password format, non-empty confirmation, equality. It shows a toast and
        // returns false at the first failure, refreshing the cached strings along the way.
        mPhoneNumStr = id_et_phone_number.getText().toString();
        if (TextUtils.isEmpty(mPhoneNumStr)) {
            ToastUtil.showToast(ValidatePhoneNumActivity.this, "手机号不能为空", 1);
            return false;
        } else if (!PhoneUtils.isMobileNO(mPhoneNumStr)) {
            ToastUtil.showToast(ValidatePhoneNumActivity.this, "请检查手机号码是否正确！", 1);
            return false;
        }

        mValidateCodeStr = id_et_validate_code.getText().toString();

        if (TextUtils.isEmpty(mValidateCodeStr) || mValidateCodeStr.length() != 6) {
            ToastUtil.showToast(ValidatePhoneNumActivity.this, "请检查6位验证码是否正确！", 1);
            return false;
        }
        mPasswordStr = id_et_password.getText().toString();
        if (TextUtils.isEmpty(mPasswordStr)) {
            ToastUtil.showToast(ValidatePhoneNumActivity.this, "密码不能为空！", 1);
            return false;
        }
        // Format is left entirely to HoueTextUtils.isLetterDigit; the toast states the rule the
        // user sees.
        if (!HoueTextUtils.isLetterDigit(mPasswordStr)) {
            ToastUtil.showToast(ValidatePhoneNumActivity.this, "密码必须为6-12位字母和数字的组合！", 1);
            return false;
        }
        mConfirmPasswordStr = id_et_confirm_password.getText().toString();
        if (TextUtils.isEmpty(mConfirmPasswordStr)) {
            ToastUtil.showToast(ValidatePhoneNumActivity.this, "确认密码不能为空！", 1);
            return false;
        }
        // The two entries must match exactly, character for character.
        if (!mPasswordStr.equals(mConfirmPasswordStr)) {
            ToastUtil.showToast(ValidatePhoneNumActivity.this, "密码和确认密码不一致！", 1);
            return false;
        }
        return true;
    }

    // 检测注册两次密码
    public boolean checkPassword() {
        // Returns true only when both password fields are non-empty; it does not compare them.
        mPasswordStr = id_et_password.getText().toString();
        if (TextUtils.isEmpty(mPasswordStr)) {
            return false;
        }

        mConfirmPasswordStr = id_et_confirm_password.getText().toString();
        if (TextUtils.isEmpty(mConfirmPasswordStr)) {
            return false;
        } else {
            return true;
        }
    }

    // 检测登陆数据是否符合规范
    public boolean checkLoginData(boolean isToast) {
        // isToast true means silent: messages appear only when it is false. The phone number is
        // checked first, then the field that belongs to the current mode.
        if (!checkPhoneNumber(isToast)) {
            return false;
        }

        if (mCurrentLoginType == VALIDATE_CODE_LOGIN) {
            // In code mode the code must be exactly six characters, so 12345 fails and 123456
            // passes; the characters themselves are not checked here.
            mValidateCodeStr = id_et_validate_code.getText().toString();
            if (TextUtils.isEmpty(mPhoneNumStr)) {
                if (TextUtils.isEmpty(mValidateCodeStr)) {
                    ToastUtil.showToast(ValidatePhoneNumActivity.this, "验证码不能为空", 1);
                }
                return false;
            } else if (TextUtils.isEmpty(mValidateCodeStr) || mValidateCodeStr.length() != 6) {
                if (!isToast) {
                    ToastUtil.showToast(ValidatePhoneNumActivity.this, "请检查验证码是否正确！", 1);
                }
                return false;
            }
            return true;

        } else {
            // In password mode only emptiness is checked; format rules live in checkRegisterData.
            mPasswordStr = id_et_password.getText().toString();
            if (TextUtils.isEmpty(mPasswordStr)) {
                if (!isToast) {
                    ToastUtil.showToast(ValidatePhoneNumActivity.this, "密码不能为空！", 1);
                }
                return false;
            } else {
                return true;
            }
        }
    }

    private boolean checkPhoneNumber(boolean isToast) {
        // Stores the current text in mPhoneNumStr as a side effect, and checkLoginData reads that
        // field afterwards. Empty text and text that PhoneUtils.isMobileNO refuses are rejected,
        // with a toast only when isToast is false.
        mPhoneNumStr = id_et_phone_number.getText().toString();
        if (TextUtils.isEmpty(mPhoneNumStr)) {
            if (!isToast) {
                ToastUtil.showToast(ValidatePhoneNumActivity.this, "手机号不能为空", 1);
            }
            return false;
        } else if (!PhoneUtils.isMobileNO(mPhoneNumStr)) {
            if (!isToast) {
                ToastUtil.showToast(ValidatePhoneNumActivity.this, "请检查手机号码是否正确！", 1);
            }
            return false;
        }
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void startToLoadLogin() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and the finish callback from touching this activity's
        // views after it is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }


}
