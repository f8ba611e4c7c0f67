/*
 * First step of changing the account's phone number. It shows the current number from AccountUtil
 * and takes a password typed into etNewPassword. The right header text sends that password through
 * SettingConn.getUserPwdByPhone. The JSON reply is parsed into BaseBean and its message is shown
 * as a toast. Only the success code opens ChangeCellPhoneNumberWithVerificationCodeActivity and
 * closes this screen. The layout comes from initContentView and initData fills in the current
 * number. The other hooks are left empty.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.ToastUtil;

/**
 * description: 更换手机号
 */

public class ChangeCellPhoneNumberActivity extends BaseActivity{


    @BindView(R.id.header_left_img)
    ImageView headerLeftImg;
    @BindView(R.id.header_left_layout)
    LinearLayout headerLeftLayout;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.tv_current_cellphone)
    TextView tvCurrentCellPhone;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.activity_release_shangji)
    LinearLayout activityReleaseShangji;
    @BindView(R.id.header_right_text)
    TextView headerRightText;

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
        return R.layout.activity_change_cell_phone_number;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The cell_phone_number string resource is a format pattern, and AccountUtil.getPhone()
        // fills its placeholder.
        tvCurrentCellPhone.setText(String.format(getResources().getString(R.string.cell_phone_number),AccountUtil.getPhone()));

    }

    @Override
    protected void getIntentData(Intent intent) {

    }
    /**
     * Both the back image and the right header text route here. The switch ignores any other id.
     */
    @OnClick(
            {
                    R.id.header_left_img,
                    R.id.header_right_text
            }
    )
    public void onViewClick(View view) {
        // The back image closes the screen, and the right header text starts the check in next().
        switch (view.getId()) {
            case R.id.header_left_img:
                finish();
                break;
            case R.id.header_right_text:
                next();
                break;
        }
    }

    private void next() {
        // Empty input stops before any request is made, showing a toast that the password must not
        // be empty.
        if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "密码不能为空", Toast.LENGTH_SHORT);
            return;
        }
        SettingConn.getUserPwdByPhone(this, etNewPassword.getText().toString(), new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String json) {
                // A null bean means the reply could not be turned into a BaseBean. In that case
                // nothing is shown and the user stays on this screen.
                BaseBean bean = JsonParserUtils.getInstance().getBeanByJson(json, BaseBean.class);
                if (bean == null) {
                    return;
                }
                ToastUtil.showToast(EApplication.getApplication(), bean.getMessage(), Toast.LENGTH_SHORT);
                // Only a code equal to Constant.CODE_REQUEST_SUCCESSFUL moves on. Any other code
                // leaves the server's message on screen and keeps the input for another try.
                if (bean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(bean.getCode())) {// 成功验证
                    startActivity(new Intent(ChangeCellPhoneNumberActivity.this, ChangeCellPhoneNumberWithVerificationCodeActivity.class));
                    // Finishing here means pressing back on the next screen does not return to
                    // this one.
                    finish();
                }
            }

            @Override
            public void onFail(String message) {

                // On failure the message from SettingConn is toasted and the screen stays open for
                // a retry.
                ToastUtil.showToast(EApplication.getApplication(), message, Toast.LENGTH_SHORT);
            }
        });
    }
}
