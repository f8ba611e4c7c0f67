/*
 * Profile page: initData requests the logged-in user's details, and on success setDataToView puts
 * photo, work status, name and department into the header. Each menu row opens a screen from
 * onViewClick, either a native activity or WebActivity loaded with a title and a URL from
 * Constant. initData also attaches a listener to waveView that moves a layout's bottom margin with
 * the wave.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.GetUserInfoBean;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.MailListConn;
import com.zalriza.houeoa.ui.home.activity.FeedbackActivity;
import com.zalriza.houeoa.ui.home.activity.MineCardCountingActivity;
import com.zalriza.houeoa.ui.home.activity.SettingActivity;
import com.zalriza.houeoa.ui.view.WaveView;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonParserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment{
    @BindView(R.id.iv_title_headimg)
    CircleImageView ivTitleHeadimg;
    @BindView(R.id.tv_person_data_state_working)
    TextView tvPersonDataStateWorking;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.rl_my_vacation_statistics)
    RelativeLayout rlMyVacationStatistics;
    @BindView(R.id.rl_my_attendance_statistics)
    RelativeLayout rlMyAttendanceStatistics;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_help_center)
    RelativeLayout rlHelpCenter;
    @BindView(R.id.rl_recommend_others_to_use)
    RelativeLayout rlRecommendOthersToUse;
    @BindView(R.id.rl_my_resume)
    RelativeLayout rlMyResume;
    @BindView(R.id.rl_my_image)
    RelativeLayout rlMyImage;
    @BindView(R.id.rl_sync_exercise)
    LinearLayout rlSyncExercise;
    @BindView(R.id.iv_expert_program_progress)
    ImageView ivExpertProgramProgress;
    @BindView(R.id.wave_view)
    WaveView waveView;

    private GetUserInfoBean mGetUserInfoBean;


    @OnClick({R.id.rl_my_vacation_statistics, R.id.rl_my_attendance_statistics, R.id.rl_setting, R.id.rl_help_center,
            R.id.rl_recommend_others_to_use, R.id.rl_my_resume})
    public void onViewClick(View view) {
        // Built on every click but started only by the three WebActivity branches, which set its
        // "title" and "webUrl" extras; the other branches start intents of their own.
        Intent intent = new Intent(getActivity(), WebActivity.class);
        switch (view.getId()) {
            case R.id.rl_my_vacation_statistics://我的假期
                intent.putExtra("title", "我的假期");
                intent.putExtra("webUrl", Constant.MY_HOLIDAY_RESIDUAL_ANNUAL_LEAVE);
                startActivity(intent);
                break;
            // Attendance statistics opens a native activity rather than a web page.
            case R.id.rl_my_attendance_statistics:
                startActivity(new Intent(getActivity(), MineCardCountingActivity.class));
                break;
            case R.id.rl_setting://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_help_center://帮助中心
                intent.putExtra("title", "帮助中心");
                intent.putExtra("webUrl", Constant.HELP_CENTER);
                startActivity(intent);
                break;
            case R.id.rl_recommend_others_to_use://意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.rl_my_resume://我的简历
                intent.putExtra("title", "我的简历");
                // The resume URL is the MYRESUME base followed by "/userId/" and the current
                // user's id.
                intent.putExtra("webUrl", Constant.MYRESUME + "/userId/" + AccountUtil.getUserId(null));
                startActivity(intent);

                break;
        }
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public int initContentView() {
        return R.layout.fragment_mine2;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        // The header views are filled only when the success callback of this request runs.
        getUserInfo();

        // lp is final so the anonymous wave listener can capture it and change its margins.
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        waveView.setOnWaveAnimationListener(new WaveView.OnWaveAnimationListener() {
            @Override
            public void OnWaveAnimation(float y) {
                // The float y is truncated before 2 is added: y = 10.7 gives a bottom margin of 12
                // px.
                lp.setMargins(0, 0, 0, (int) y + 2);
            }
        });
    }


    /**
     * 返回用户信息
     */
    private void getUserInfo() {
        MailListConn.getUserInfo(getActivity(), AccountUtil.getUserId(null), new MailListConn.onSearchDepartmentListListener() {
            @Override
            public void onSuccess(String result) {
                // setDataToView reads every value from this stored bean.
                mGetUserInfoBean = JsonParserUtils.getInstance().getBeanByJson(result, GetUserInfoBean.class);
                setDataToView();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }


    /**
     * 给控件设置数据
     */
    private void setDataToView() {
        // DiskCacheStrategy.NONE keeps the photo out of Glide's disk cache, so a changed photo is
        // fetched again; if loading fails the default person icon is shown.
        Glide.with(this)
                .load(mGetUserInfoBean.getResult().getUserPhoto())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.iv_maillist_all_person)
                .into(ivTitleHeadimg);

        tvPersonDataStateWorking.setText(mGetUserInfoBean.getResult().getWorkStatus());
        // Any status text other than "上班中" switches the badge to the not-working background;
        // otherwise the layout's background stays.
        if (!"上班中".equals(mGetUserInfoBean.getResult().getWorkStatus())) {
            tvPersonDataStateWorking.setBackgroundResource(R.drawable.person_data_state_no_working_bg);
        }
        tvTitleName.setText(mGetUserInfoBean.getResult().getUserName());
        tvDepartment.setText(mGetUserInfoBean.getResult().getDepartmentName());
    }
}
