/*
 * Shows one person's profile, fetched by the userId extra, and offers dial, SMS and resume
 * actions. The request starts from initInjector. On success the parsed GetUserInfoBean is stored,
 * and setDataToView fills the photo, work status, name, phone, email, department and position. The
 * call and SMS actions read the number back from the phone TextView, so it is empty until the
 * response arrives. initData moves the title row down by the status bar height and hides the title
 * text.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.GetUserInfoBean;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.MailListConn;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDataActivity extends BaseActivity {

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
    @BindView(R.id.fl_title)
    LinearLayout flTitle;
    @BindView(R.id.iv_expert_program_progress)
    ImageView ivExpertProgramProgress;
    @BindView(R.id.iv_title_headimg)
    CircleImageView ivTitleHeadimg;
    @BindView(R.id.rl_my_image)
    RelativeLayout rlMyImage;
    @BindView(R.id.tv_person_data_state_working)
    TextView tvPersonDataStateWorking;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_personal_data_icon_phone)
    TextView tvPersonalDataIconPhone;
    @BindView(R.id.ll_activity_personal_data_call)
    LinearLayout llActivityPersonalDataCall;
    @BindView(R.id.tv_personal_data_icon_email)
    TextView tvPersonalDataIconEmail;
    @BindView(R.id.tv_personal_data_icon_department)
    TextView tvPersonalDataIconDepartment;
    @BindView(R.id.tv_personal_data_icon_position)
    TextView tvPersonalDataIconPosition;
    @BindView(R.id.ll_activity_personal_data_Look_at_the_resume)
    LinearLayout llActivityPersonalDataLookAtTheResume;
    @BindView(R.id.ll_activity_personal_data_send_message)
    LinearLayout llActivityPersonalDataSendMessage;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    /**
     * Taken from the userId extra. It is used for the request and the resume URL, and compared
     * with AccountUtil.getUserId for role US0005.
     */
    private String mUserId;
    /**
     * Set only by a successful response; setDataToView assumes that it and its result are present.
     */
    private GetUserInfoBean mGetUserInfoBean;

    @Override
    protected int initContentView() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void getIntentData(Intent intent) {
        mUserId = intent.getStringExtra("userId");
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initInjector() {
        // Starts the profile request. Nothing is filled in until it succeeds, and a failure leaves
        // the page empty because onFail does nothing.
        getUserInfo();
    }

    private void getUserInfo() {
        MailListConn.getUserInfo(this, mUserId, new MailListConn.onSearchDepartmentListListener() {
            @Override
            public void onSuccess(String json) {
                mGetUserInfoBean = JsonParserUtils.getInstance().getBeanByJson(json, GetUserInfoBean.class);
                setDataToView();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void setDataToView() {
        // The photo is neither written to nor read from the disk cache, and iv_image is shown when
        // loading fails.
        Glide.with(this).load(mGetUserInfoBean.getResult().getUserPhoto()).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.iv_image).into(ivTitleHeadimg);
        tvPersonDataStateWorking.setText(mGetUserInfoBean.getResult().getWorkStatus());
        // Any status other than the literal "上班中", null included, switches the badge to the
        // no-working background; a matching status keeps the layout's own background.
        if (!"上班中".equals(mGetUserInfoBean.getResult().getWorkStatus()))
            tvPersonDataStateWorking.setBackgroundResource(R.drawable.person_data_state_no_working_bg);
        tvName.setText(mGetUserInfoBean.getResult().getUserName());
        tvPersonalDataIconPhone.setText(mGetUserInfoBean.getResult().getPhone());
        tvPersonalDataIconEmail.setText(mGetUserInfoBean.getResult().getEmail());
        tvPersonalDataIconDepartment.setText(mGetUserInfoBean.getResult().getDepartmentName());
        // A null position is shown as an empty string; the other fields are set exactly as
        // returned.
        tvPersonalDataIconPosition.setText(mGetUserInfoBean.getResult().getUserPositon() == null ? "" : mGetUserInfoBean.getResult().getUserPositon());
    }

    @Override
    protected void initData() {
        RelativeLayout.LayoutParams fl_tag_layout_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height; for example, a 72px status_bar_height dimen
        // gives a 72px margin, which keeps the title row clear of the status bar.
        fl_tag_layout_params.setMargins(0, getStatusBarHeight(), 0, 0);
        flTitle.setLayoutParams(fl_tag_layout_params);
        headerTitle.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        headerLeftImg.setImageResource(R.drawable.back_bai);
    }


    @OnClick({R.id.header_left_img, R.id.ll_activity_personal_data_call, R.id.ll_activity_personal_data_Look_at_the_resume, R.id.ll_activity_personal_data_send_message})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_img:
                finish();
                break;
            case R.id.ll_activity_personal_data_call:
                // The number comes from the TextView filled by setDataToView. It is empty when no
                // response has arrived or there is no phone, and then a toast is shown instead of
                // dialing.
                if (TextUtils.isEmpty(tvPersonalDataIconPhone.getText())) {
                    ToastUtil.showToast(EApplication.getApplication(), "电话号为空", Toast.LENGTH_SHORT);
                    return;
                }
                callPhone(tvPersonalDataIconPhone.getText().toString());
                break;
            case R.id.ll_activity_personal_data_Look_at_the_resume:
                // Role US0005 may open only their own resume, so for them a tap on someone else's
                // profile does nothing. Every other role opens any user's resume at
                // MYRESUME/userId/<id> in WebActivity.
                if ("US0005".equals(AccountUtil.getUserRole())) {
                    if (AccountUtil.getUserId(null).equals(mUserId)){
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("webUrl", Constant.MYRESUME + "/userId/" + mUserId);
                        intent.putExtra("title", "简历");
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("webUrl", Constant.MYRESUME + "/userId/" + mUserId);
                    intent.putExtra("title", "简历");
                    startActivity(intent);
                }
                break;
            case R.id.ll_activity_personal_data_send_message:
                // There is no emptiness check here; sendSMS itself does nothing for a number that
                // isGlobalPhoneNumber rejects, an empty one included.
                sendSMS(tvPersonalDataIconPhone.getText().toString(), null);
                break;
        }
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimen by name. When it isn't found, the id is
        // 0 and -1 is returned, which initData would apply as a -1px top margin.
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = -1;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    private void callPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 打开短信界面，号码有效时才打开
     */
    public void sendSMS(String phoneNumber, String message) {
        // A number that fails the format check is ignored with no message shown.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            // The only caller passes null, so the composer opens with no body text.
            intent.putExtra("sms_body", message);
            startActivity(intent);
        }
    }

    @Override
    public boolean setStatusBarColorTransparent() {
        return true;
    }
}
