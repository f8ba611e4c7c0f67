/*
 * Resets a forgotten login password with two server calls that share one helper. The code button
 * checks the phone number and posts it to ServerConstant.GETPHONECODE. The submit button checks
 * phone, code and new password, then posts all three to ServerConstant.LOGINRESETPWD, with the
 * password as its MD5 hash. Both calls go through send, which tells them apart by whether a
 * success tip is given: with a tip it only shows that tip and stays, and without one it reports
 * the reset and closes the screen. Nothing here forces the code request to come first; the server
 * decides whether the code matches.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewAnimator;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.PhoneUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码：手机号收验证码，验证码和新密码提交后重置登录密码，回到登录页。
 */
public class ForgetPasswordActivity extends BaseActivity {

    private EditText mPhoneEt;
    private EditText mCodeEt;
    private EditText mPasswordEt;
    private Button mGetCodeBtn;

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mPhoneEt = (EditText) findViewById(R.id.forget_et_phone);
        mCodeEt = (EditText) findViewById(R.id.forget_et_code);
        mPasswordEt = (EditText) findViewById(R.id.forget_et_password);
        mGetCodeBtn = (Button) findViewById(R.id.forget_btn_code);
        findViewById(R.id.forget_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGetCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read as typed and not trimmed, so leading or trailing spaces reach
                // PhoneUtils.isMobileNO as well.
                String phone = mPhoneEt.getText().toString();
                if (!PhoneUtils.isMobileNO(phone)) {
                    ToastUtil.showToast(mContext, "请检查手机号码是否正确！", 1);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("phone", phone);
                send(ServerConstant.GETPHONECODE, map, "验证码已发送");
            }
        });
        findViewById(R.id.forget_btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mPhoneEt.getText().toString();
                String code = mCodeEt.getText().toString();
                String password = mPasswordEt.getText().toString();
                // The checks run in this order and stop at the first failure, so one tap shows at
                // most one toast. An empty phone field fails the phone check before the code is
                // looked at.
                if (!PhoneUtils.isMobileNO(phone)) {
                    ToastUtil.showToast(mContext, "请检查手机号码是否正确！", 1);
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(mContext, "验证码不能为空！", 1);
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(mContext, "密码不能为空！", 1);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", phone);
                    map.put("code", code);
                    // Only the MD5 hash of the new password is put in the request; the plain text
                    // stays in the field.
                    map.put("password", Utils.md5(password));
                    // A null tip marks this as the reset call, so send closes the screen on
                    // success.
                    send(ServerConstant.LOGINRESETPWD, map, null);
                }
            }
        });
    }

    /**
     * Posts map to url on AppConfig.baseUrl with no extra headers and takes the body back as a
     * String. successTip also selects the mode: non-null for the code request (show the tip and
     * stay), null for the reset (show the fixed reset message, then finish). In both modes a
     * failure shows the server's message, and an invalid-cookie callback does nothing.
     */
    private void send(final String url, Map<String, String> map, final String successTip) {
        HttpManager.getInstance(mContext, AppConfig.baseUrl, null).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (successTip != null) {
                    ToastUtil.showToast(mContext, successTip, 1);
                    return;
                }
                ToastUtil.showToast(mContext, "密码重置成功，请登录", 1);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(mContext, msg, 1);
            }

            @Override
            public void onCookieInvalid(String msg) {
            }
        }, String.class, url, map);
    }
}
