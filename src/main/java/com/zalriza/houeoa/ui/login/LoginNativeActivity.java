/*
 * Native login screen for phone number and password. Text watchers keep the delete buttons and the
 * enabled state of the login button in step with what is typed. Tapping login checks the fields
 * and the network, then posts the credentials through LoginConn. On a success code it stores the
 * returned account data, registers the push alias and opens MainActivity. checkLoginData(true)
 * runs silently to decide the button state, while checkLoginData(false) shows a toast for the
 * first check that fails. The activity is registered with EventBus while the content view is set
 * up and unregistered in onDestroy.
 */
package com.zalriza.houeoa.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.jpush.android.api.JPushInterface;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.utils.NetWorkUtil;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.LoginBean;
import com.zalriza.houeoa.bean.UnLoginEvent;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.LoginConn;
import com.zalriza.houeoa.ui.home.activity.ForgetPasswordActivity;
import com.zalriza.houeoa.ui.home.activity.MainActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.PhoneUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginNativeActivity extends BaseActivity {


    /**
     * 切换到密码登录
     */
    private static final int PASSWORD_LOGIN = 2;
    private ImageView id_iv_logo;
    private LinearLayout id_ll_title;
    private TextView id_tv_phone_title;
    private View id_tv_phone_cursor;
    private TextView id_tv_pass_title;
    private View id_tv_pass_cursor;
    private View id_v_divider1;
    private LinearLayout id_ll_phone_number_delete;
    private ImageView id_iv_phone_number_delete;
    private TextView id_tv_tip_phone_number;
    private EditText id_et_phone_number;
    private LinearLayout id_ll_validate_code;
    private LinearLayout id_ll_validate_delete;
    private ImageView id_iv_validate_delete;
    private TextView id_tv_tip_validate_code;
    private EditText id_et_validate_code;
    private ImageView id_iv_password_delete;
    private TextView id_tv_tip_password;
    private EditText id_et_password;
    private TextView id_divider_validate_code;
    private Button id_button_login;
    private TextView id_button_regist;
    private Dialog loadingDialog;
    /**
     * Set from each new intent. When true, the phone and password fields are cleared.
     */
    private boolean isRegisterSuccess;
    private boolean isFromSplash;
    private CountDownTimer mCountDownTimer;
    /**
     * These three fields cache text and are overwritten on every validation call and in
     * postNativeLogin, so they hold whatever text was last checked.
     */
    private String mPasswordStr;
    private String mPhoneNumStr;
    private String mValidateCodeStr;
    private int mCurrentLoginType = 1;

    @Override
    protected int initContentView() {
        // Swipe-back is off, so the login screen can only be left by the key or by navigation.
        setSwipeBackEnable(false);
        // ADJUST_PAN moves the window up when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registering here must be matched by the unregister in onDestroy, because EventBus
        // rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        return R.layout.activity_login_native;
    }

    @Override
    protected void getIntentData(Intent intent) {
        // Extras are read with no null check, so this method needs a non-null intent.
        isFromSplash = intent.getBooleanExtra("isFromSplash", false);
        String action = intent.getAction();
        if ("com.houe".equals(action)) {
            // This posts UnLoginEvent to other subscribers. This activity's own handler takes a
            // String, so it does not receive this event.
            EventBus.getDefault().post(new UnLoginEvent());
        }
    }

    @Subscribe
    public void onEvent(String event) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isRegisterSuccess = intent.getBooleanExtra("isRegisterSuccess", false);
        // Each new intent overwrites both flags, and a missing extra resets a flag to false.
        isFromSplash = intent.getBooleanExtra("isFromSplash", false);
        if (isRegisterSuccess) {
            //清空账号密码备用栏
            id_et_phone_number.setText("");
            id_et_password.setText("");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void start() {

    }

    @Override
    protected void initView() {
        id_iv_logo = (ImageView) findViewById(R.id.id_iv_logo);
        id_ll_title = (LinearLayout) findViewById(R.id.id_ll_title);
        id_tv_phone_title = (TextView) findViewById(R.id.id_tv_phone_title);
        id_tv_phone_cursor = findViewById(R.id.id_tv_phone_cursor);
        id_tv_pass_title = (TextView) findViewById(R.id.id_tv_pass_title);
        id_tv_pass_cursor = findViewById(R.id.id_tv_pass_cursor);
        id_v_divider1 = findViewById(R.id.id_v_divider1);
        id_ll_phone_number_delete = (LinearLayout) findViewById(R.id.id_ll_phone_number_delete);
        id_iv_phone_number_delete = (ImageView) findViewById(R.id.id_iv_phone_number_delete);
        id_tv_tip_phone_number = (TextView) findViewById(R.id.id_tv_tip_phone_number);
        id_et_phone_number = (EditText) findViewById(R.id.id_et_phone_number);
        //验证码登录
        id_ll_validate_code = (LinearLayout) findViewById(R.id.id_ll_validate_code);
        id_ll_validate_delete = (LinearLayout) findViewById(R.id.id_ll_validate_delete);
        id_iv_validate_delete = (ImageView) findViewById(R.id.id_iv_validate_delete);
        id_tv_tip_validate_code = (TextView) findViewById(R.id.id_tv_tip_validate_code);
        id_et_validate_code = (EditText) findViewById(R.id.id_et_validate_code);
        //密码登录
        id_iv_password_delete = (ImageView) findViewById(R.id.id_iv_password_delete);
        id_tv_tip_password = (TextView) findViewById(R.id.id_tv_tip_password);
        id_et_password = (EditText) findViewById(R.id.id_et_validate_code);

        id_divider_validate_code = (TextView) findViewById(R.id.id_divider_validate_code);
        id_button_login = (Button) findViewById(R.id.id_button_login);
        id_button_regist = (TextView) findViewById(R.id.id_button_regist);

        // Clearing the text also fires the phone watchers, which hide the delete button and
        // refresh the login button.
        id_ll_phone_number_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id_et_phone_number.setText("");
            }
        });

        //动态监听号码是否输入
        id_et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted. A pure deletion returns early, so
                // hiding the button on empty text is left to afterTextChanged.
                if (count <= 0) {
                    return;
                }
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (id_ll_phone_number_delete.getVisibility() != View.VISIBLE) {
                        id_ll_phone_number_delete.setVisibility(View.VISIBLE);
                        id_ll_phone_number_delete.setClickable(true);
                    }
                } else {
                    if (id_ll_phone_number_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_phone_number_delete.setVisibility(View.INVISIBLE);
                        id_ll_phone_number_delete.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeLoginButtonStatus();
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    // From 11 characters on, checkPhoneNumber(true) runs silently. Its result is
                    // not used, but it refreshes mPhoneNumStr. Below 11, the button state is
                    // simply worked out again.
                    if (s.toString().length() >= 11) {
                        id_ll_phone_number_delete.setVisibility(View.VISIBLE);
                        id_ll_phone_number_delete.setClickable(true);
                        checkPhoneNumber(true);
                    } else {
                        changeLoginButtonStatus();
                    }
                } else {
                    if (id_ll_phone_number_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_phone_number_delete.setVisibility(View.INVISIBLE);
                        id_ll_phone_number_delete.setClickable(false);
                    }
                }
            }
        });
        //验证码登录布局响应
        id_ll_validate_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id_et_validate_code.setText("");
            }
        });

        //动态监听号码输入，更新登录按钮状态
        id_et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count <= 0) {
                    return;
                }
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (id_ll_phone_number_delete.getVisibility() != View.VISIBLE) {
                        id_ll_phone_number_delete.setVisibility(View.VISIBLE);
                        id_ll_phone_number_delete.setClickable(true);
                    }
                } else {
                    if (id_ll_phone_number_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_phone_number_delete.setVisibility(View.INVISIBLE);
                        id_ll_phone_number_delete.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (s.length() >= 11) {
                        changeLoginButtonStatus();
                    } else {
                        changeLoginButtonStatus();
                    }
                } else {
                    if (id_ll_phone_number_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_phone_number_delete.setVisibility(View.INVISIBLE);
                        id_ll_phone_number_delete.setClickable(false);
                    }
                    changeLoginButtonStatus();
                }
            }
        });

        //动态监听验证码是否输入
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
                if (!TextUtils.isEmpty(s) && s.toString().length() > 0) {
                    if (s.length() >= 6) {
                        changeLoginButtonStatus();
                    } else {
                        changeLoginButtonStatus();
                    }
                } else {
                    changeLoginButtonStatus();
                    if (id_ll_validate_delete.getVisibility() != View.INVISIBLE) {
                        id_ll_validate_delete.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        id_button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With false, the first field that fails shows a toast. Only valid input reaches
                // the network check, and an offline device gets a toast with no request.
                if (checkLoginData(false)) {
                    if (NetWorkUtil.isNetWorkConnected(LoginNativeActivity.this)) {
                        postNativeLogin();
                        return;
                    } else {
                        ToastUtil.showToast(mContext, "无网络连接", 1);
                        return;
                    }
                }
            }
        });

        id_button_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The regist button opens ForgetPasswordActivity.
                Intent intent = new Intent(LoginNativeActivity.this,ForgetPasswordActivity.class);
               startActivity(intent);
            }
        });
        // Sets the starting state, so the button is disabled while the fields are empty.
        changeLoginButtonStatus();
    }

    private void postNativeLogin() {
        // Reads the fields when login is tapped, so later edits do not change a request already
        // sent.
        mPhoneNumStr = id_et_phone_number.getText().toString();
        mPasswordStr = id_et_password.getText().toString();

        LoginConn.postLogin(this, mPhoneNumStr, mPasswordStr, new LoginConn.OngetDataListener() {
            @Override
            public void onData(String result) {
                try {
                    LoginBean loginBean = JsonParserUtils.getInstance().getBeanByJson(result, LoginBean.class);
                    // Only a code equal to Constant.CODE_REQUEST_SUCCESSFUL counts as success. Any
                    // other response toasts the server's msg, and exceptions are only printed, so
                    // the screen stays as it was.
                    if (loginBean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(loginBean.getCode())) {
                        normalLogin(loginBean);
                    } else {
                        ToastUtil.showToast(mContext, loginBean.getMsg(), 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                // The failure text from LoginConn is shown as it is.
                ToastUtil.showToast(mContext, error, 1);
            }
        });
    }

    /**
     * Valid input gets the normal drawable and is enabled. Otherwise the pressed drawable is shown
     * and clicks are disabled.
     */
    public void changeLoginButtonStatus() {


        if (checkLoginData(true)) {
            id_button_login.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_blue_normal_shape));
            id_button_login.setEnabled(true);
            id_button_login.setClickable(true);
        } else {
            id_button_login.setEnabled(false);
            id_button_login.setClickable(false);
            id_button_login.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_blue_pressed_shape));
        }
    }

    /**
     * isBoth true checks silently, and false shows a toast. The phone is checked first and the
     * password second, and the first failure stops the check. For an empty phone with isBoth
     * false, only the phone toast appears.
     */
    public boolean checkLoginData(boolean isBoth) {
        if (!checkPhoneNumber(isBoth)) {
            return false;
        }

        mPasswordStr = id_et_password.getText().toString();
        if (TextUtils.isEmpty(mPasswordStr)) {
            if (!isBoth) {
                ToastUtil.showToast(this, "密码不能为空！", 1);
            }
            return false;
        }
        return true;
    }

    private boolean checkPhoneNumber(boolean isBoth) {
        mPhoneNumStr = id_et_phone_number.getText().toString();
        if (TextUtils.isEmpty(mPhoneNumStr)) {
            if (!isBoth) {
                ToastUtil.showToast(this, "手机号不能为空", 1);
            }
            return false;
        }
        // PhoneUtils.isMobileNO alone decides whether the format is valid.
        if (!PhoneUtils.isMobileNO(mPhoneNumStr)) {
            if (!isBoth) {
                ToastUtil.showToast(this, "请检查手机号码是否正确！", 1);
            }
            return false;
        }
        return true;
    }

    private void normalLogin(LoginBean loginBean) {
        //Token保存
        AppConfig.saveAccessToken(EApplication.getApplication(), String.valueOf(loginBean.getToken()));
        AccountUtil.setAccessToken(String.valueOf(loginBean.getToken()));
        //登录成功记录账号信息
        AccountUtil.setUserId(loginBean.getUser().getUserId());
        AccountUtil.setUserNickname(null, loginBean.getUser().getUserName());
        AccountUtil.setUserPhoto(loginBean.getUser().getUserPhoto());
        AccountUtil.setPhone(loginBean.getUser().getUserPhone());
        AccountUtil.setBumen(loginBean.getUser().getDepartId());
        AccountUtil.setEmail(loginBean.getUser().getUserEmail());
        AccountUtil.setUserRole(loginBean.getUser().getUserStation());
        AccountUtil.setBumenName(loginBean.getUser().getDepartName());
        AccountUtil.setUserCorp(loginBean.getUser().getUserCorp());
        JPushInterface.setAlias(EApplication.getApplication(), 1, AccountUtil.getUserId(EApplication.getApplication()));
        // The server record gets the user id twice, the push registration id, the key from
        // getPhoneKey and "1".
        LoginConn.recordJpushAlias(loginBean.getUser().getUserId(), loginBean.getUser().getUserId(),
                JPushInterface.getRegistrationID(EApplication.getApplication()), getPhoneKey(), "1", null);
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        // finish removes this screen, so back from MainActivity does not come back to the login
        // form.
        finish();
    }

    /**
     * Returns the cached registration id. If that is empty, it first fetches the id from JPush and
     * caches it. If the id is still empty, it uses the TelephonyManager device id, which is cached
     * as well and needs the phone-state permission.
     */
    public String getPhoneKey() {
        String deviceID = null;
        if (TextUtils.isEmpty(AccountUtil.getRegistrationID())) {
            AccountUtil.setRegistrationID(JPushInterface.getRegistrationID(EApplication.getApplication()));
        }
        if (TextUtils.isEmpty(AccountUtil.getRegistrationID())) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            AccountUtil.setRegistrationID(tm.getDeviceId());
            deviceID = tm.getDeviceId();
        } else {
            deviceID = AccountUtil.getRegistrationID();
        }

        return deviceID;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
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
    protected void initInjector() {

    }

    @Override
    protected void onDestroy() {
        // Unregisters first so that no event reaches an activity that is being destroyed. Any
        // running countdown is then cancelled and its reference dropped.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
