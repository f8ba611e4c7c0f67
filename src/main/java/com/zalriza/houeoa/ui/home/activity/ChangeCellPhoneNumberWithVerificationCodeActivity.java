/*
 * Second step of the phone-number change. The user enters a new number, asks for a verification
 * code, then submits the number and code through SettingConn. mCurrentSecond is shared by
 * getPhoneCode and mHandler. At 60 no countdown is running; any other value blocks a new code
 * request. After a successful code request the handler ticks once a second, showing the seconds
 * left, and at zero restores the button and resets to 60. A successful change starts an intent
 * that clears the task. onDestroy drops pending ticks.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.CheckWorkAttendanceConn;
import com.zalriza.houeoa.content.SettingConn;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.ToastUtil;

public class ChangeCellPhoneNumberWithVerificationCodeActivity extends BaseActivity {


    @BindView(R.id.header_left_img)
    ImageView headerLeftImg;
    @BindView(R.id.header_left_text)
    TextView headerLeftText;
    @BindView(R.id.header_left_layout)
    LinearLayout headerLeftLayout;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.header_right_img)
    ImageView headerRightImg;
    @BindView(R.id.header_right_layout)
    LinearLayout headerRightLayout;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.et_original_password)
    TextView etOriginalPassword;
    @BindView(R.id.id_et_phone_number)
    EditText idEtPhoneNumber;
    @BindView(R.id.id_divider_phone_number)
    TextView idDividerPhoneNumber;
    @BindView(R.id.id_tv_validate_code)
    TextView idTvValidateCode;
    @BindView(R.id.id_ll_validate_code)
    LinearLayout idLlValidateCode;
    @BindView(R.id.id_iv_validate_delete)
    ImageView idIvValidateDelete;
    @BindView(R.id.id_ll_validate_delete)
    LinearLayout idLlValidateDelete;
    @BindView(R.id.id_et_validate_code)
    EditText idEtValidateCode;
    @BindView(R.id.id_divider_validate_code)
    View idDividerValidateCode;
    @BindView(R.id.activity_release_shangji)
    LinearLayout activityReleaseShangji;
    @BindView(R.id.btn_changePhoneNum)
    Button btnChangePhoneNum;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_change_cell_phone_number_with_verification_code;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The title is set in code, not taken from the layout.
        headerTitle.setText("更换手机号");
    }

    @Override
    protected void getIntentData(Intent intent) {

    }
    /**
     * Seconds left in the code countdown. 60 is the idle value getPhoneCode checks for, so the
     * handler must restore exactly 60 when the countdown ends.
     */
    private int mCurrentSecond = 60; // 当前剩余秒数
    /**
     * One handler serves the code button, the submit button and the back image, told apart by view
     * id.
     */
    @OnClick({R.id.id_tv_validate_code,R.id.btn_changePhoneNum,R.id.header_left_img})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_validate_code:
                getPhoneCode();
                break;
            case R.id.btn_changePhoneNum:
                changePhoneNum();
                break;
            case R.id.header_left_img:
                finish();
                break;
        }
    }
    private void changePhoneNum() {
        // Both the phone number and the code must be non-empty. Each empty field shows its own
        // toast and stops before any request.
        if (TextUtils.isEmpty(idEtPhoneNumber.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "手机号不能为空",
                    Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(idEtValidateCode.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "验证码不能为空",
                    Toast.LENGTH_SHORT);
            return;
        }
        SettingConn.changePhoneNum(this, idEtPhoneNumber.getText().toString(),
                idEtValidateCode.getText().toString(), new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
                    @Override
                    public void onSuccess(String json) {
                        BaseBean bean = JsonParserUtils.getInstance().getBeanByJson(json, BaseBean.class);
                        // The server message is shown whenever the reply parses, so failure codes
                        // still explain themselves to the user.
                        if (bean != null) {
                            ToastUtil.showToast(EApplication.getApplication(), bean.getMessage(), Toast.LENGTH_SHORT);
                        }
                        if (bean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(bean.getCode())) {// 成功验证
                            Intent intent = new Intent();
                            // NEW_TASK together with CLEAR_TASK starts the target in a fresh task
                            // and removes the activities of the old task, so back does not lead to
                            // these screens.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // The target is found by matching this action and data URI rather than
                            // by naming a class.
                            intent.setData(Uri.parse("houe666:234"));
                            intent.setAction("com.houe");
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String message) {

                        ToastUtil.showToast(EApplication.getApplication(), message, Toast.LENGTH_SHORT);
                    }
                });
    }
    private void getPhoneCode() {
        // While a countdown runs, mCurrentSecond is below 60 and taps are ignored, so no second
        // code request is sent until it resets.
        if (mCurrentSecond != 60) {
            return;
        }
        // A number is needed before a code can be requested. The code field is not checked here.
        if (TextUtils.isEmpty(idEtPhoneNumber.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "手机号不能为空",
                    Toast.LENGTH_SHORT);
            return;
        }
        SettingConn.getPhoneCode(this, idEtPhoneNumber.getText().toString(),
                new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
                    @Override
                    public void onSuccess(String json) {
                        BaseBean bean = JsonParserUtils.getInstance().getBeanByJson(json, BaseBean.class);
                        if (bean != null) {
                            ToastUtil.showToast(EApplication.getApplication(), bean.getMessage(), Toast.LENGTH_SHORT);
                        }
                        if (bean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(bean.getCode())) {// 成功验证
                            // The button's look and "60s" label are set before the first tick
                            // replaces the label.
                            idTvValidateCode.setBackgroundColor(getResources().getColor(R.color.pink));
                            idTvValidateCode.setText("60s");
                            idTvValidateCode.setTextColor(getResources().getColor(
                                    R.color.red_a63030));
                            // Clearing any queued tick first keeps a single chain running. A delay
                            // of 0 makes the first tick happen at once, moving 60 to 59.
                            mHandler.removeMessages(0);
                            mHandler.sendEmptyMessageDelayed(0, 0);
                        }
                    }

                    @Override
                    public void onFail(String message) {

                        ToastUtil.showToast(EApplication.getApplication(), message, Toast.LENGTH_SHORT);
                    }
                });
    }
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reaching 0 ends the countdown. Pending ticks are removed, the label and colours are
            // restored, and 60 is set again so getPhoneCode accepts the next tap.
            if (mCurrentSecond == 0) {
                mHandler.removeCallbacksAndMessages(null);
                idTvValidateCode.setBackgroundColor(getResources().getColor(
                        R.color.login_gray_bg));
                idTvValidateCode.setText("获取验证码");
                idTvValidateCode
                        .setTextColor(getResources().getColor(R.color.white));
                mCurrentSecond = 60;
            } else {
                // Each tick counts down by one and reschedules itself. From 60 the labels run 59s,
                // 58s … 0s a second apart, and the tick after "0s" resets.
                mCurrentSecond--;
                idTvValidateCode.setText(mCurrentSecond + "s");

                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so the handler does not update views after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
