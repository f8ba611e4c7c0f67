/*
 * Builds a home dashboard: an attendance summary, five department average-hours bars, four news
 * rows, a banner carousel and a grid of tiles that open other screens. initData shifts the root
 * below the status bar and calls getInfo, whose response fills the summary, bars and news rows
 * with labels picked by user role. onActivityCreated sets up the header and calls getBannerData,
 * which loads the carousel. onViewClicked opens an activity or a WebActivity carrying "title" and
 * "webUrl" extras. It reads state left by getInfo: mNewList and the texts of tvOne and
 * tvTypeThree.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.BannerPlayBean;
import com.zalriza.houeoa.bean.HomeInfo;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.HomeFragmentConn;
import com.zalriza.houeoa.content.OnResponseDataLinstenr;
import com.zalriza.houeoa.content.OnResponseDataWithFailLinstener;
import com.zalriza.houeoa.ui.home.activity.ApplicationForPrintingActivity;
import com.zalriza.houeoa.ui.home.activity.AttendanceDetailsActivity;
import com.zalriza.houeoa.ui.home.activity.BusinessTravelActivity;
import com.zalriza.houeoa.ui.home.activity.CustomActivity;
import com.zalriza.houeoa.ui.home.activity.GeneralApprovalActivity;
import com.zalriza.houeoa.ui.home.activity.GeoFence_Round_Activity;
import com.zalriza.houeoa.ui.home.activity.LeaveActivity;
import com.zalriza.houeoa.ui.home.activity.MineCardCountingActivity;
import com.zalriza.houeoa.ui.home.activity.ScheduleRemindingActivity;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.Utils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint ("ValidFragment")
public class HomeFragment extends BaseFragment {

    // Header views. onActivityCreated hides the left image, sets the title and shows the right
    // image, whose surrounding header_right_layout is one of the click targets.
    @BindView (R.id.header_left_img)
    ImageView headerLeftImg;
    @BindView (R.id.header_left_text)
    TextView headerLeftText;
    @BindView (R.id.header_left_layout)
    LinearLayout headerLeftLayout;
    @BindView (R.id.header_title)
    TextView headerTitle;
    @BindView (R.id.header_right_img)
    ImageView headerRightImg;
    @BindView (R.id.header_right_text)
    TextView headerRightText;
    @BindView (R.id.header_right_layout)
    LinearLayout headerRightLayout;
    @BindView (R.id.toolbar)
    LinearLayout toolbar;
    // Dashboard tiles. Most of the ll_home_* ids here are listed in the @OnClick set, so a tap on
    // them is routed to onViewClicked.
    @BindView (R.id.ll_home_number_of_punching)
    LinearLayout llHomeNumberOfPunching;
    @BindView (R.id.ll_home_early_to_the_list)
    LinearLayout llHomeEarlyToTheList;
    @BindView (R.id.ll_home_field_personnel)
    LinearLayout llHomeFieldPersonnel;
    @BindView (R.id.ll_home_go_out)
    LinearLayout llHomeGoOut;
    @BindView (R.id.ll_home_attendance_card)
    LinearLayout llHomeAttendanceCard;
    @BindView (R.id.ll_home_average_working_hours)
    LinearLayout llHomeAverageWorkingHours;
    @BindView (R.id.ll_home_ranking_list)
    LinearLayout llHomeRankingList;
    @BindView (R.id.ll_home_my_application)
    LinearLayout llHomeMyApplication;
    @BindView (R.id.ll_home_my_agent)
    LinearLayout llHomeMyAgent;
    @BindView (R.id.ll_home_schedule_report)
    LinearLayout llHomeScheduleReport;
    @BindView (R.id.ll_home_general_application)
    LinearLayout llHomeGeneralApplication;
    @BindView (R.id.ll_home_application_for_printing)
    LinearLayout llHomeApplicationForPrinting;
    @BindView (R.id.ll_home_application_for_leave)
    LinearLayout llHomeApplicationForLeave;
    @BindView (R.id.ll_home_examination_and_approval)
    LinearLayout llHomeExaminationAndApproval;
    @BindView (R.id.ll_home_overtime_application)
    LinearLayout llHomeOvertimeApplication;
    @BindView (R.id.ll_home_travel_application)
    LinearLayout llHomeTravelApplication;
    @BindView (R.id.ll_home_supplementary_card_application)
    LinearLayout llHomeSupplementaryCardApplication;
    @BindView (R.id.ll_home_purchase_application)
    LinearLayout llHomePurchaseApplication;
    @BindView (R.id.ll_root)
    LinearLayout llRoot;
    // getInfo sets the texts of tvOne, tvTwo and tvTypeThree according to the user role.
    // onViewClicked later reads tvOne and tvTypeThree back to decide which page and title to open.
    @BindView (R.id.tv_one)
    TextView tvOne;
    @BindView (R.id.tv_home_early_to_name)
    TextView tvHomeEarlyToName;
    @BindView (R.id.tv_two)
    TextView tvTwo;
    @BindView (R.id.tv_type_three)
    TextView tvTypeThree;
    @BindView (R.id.tv_three_number)
    TextView tvThreeNumber;
    @BindView (R.id.tv_two_two)
    TextView tvTwoTwo;
    @BindView (R.id.tv_two_one)
    TextView tvTwoOne;
    @BindView (R.id.tv_home_one_average_working_hours)
    TextView tvHomeOneAverageWorkingHours;
    @BindView (R.id.tv_home_two_average_working_hours)
    TextView tvHomeTwoAverageWorkingHours;
    @BindView (R.id.tv_home_three_average_working_hours)
    TextView tvHomeThreeAverageWorkingHours;
    // The five bars pair by position with tvHour* and the tvHome*AverageWorkingHours labels, all
    // filled from entries 0 to 4 of mAvgWorkHoursList.
    @BindView (R.id.pr_one)
    ProgressBar prOne;
    @BindView (R.id.pr_two)
    ProgressBar prTwo;
    @BindView (R.id.pr_three)
    ProgressBar prThree;
    @BindView (R.id.pr_four)
    ProgressBar prFour;
    @BindView (R.id.pr_five)
    ProgressBar prFive;
    @BindView (R.id.tv_hour_one)
    TextView tvHourOne;
    @BindView (R.id.tv_hour_two)
    TextView tvHourTwo;
    @BindView (R.id.tv_hour_three)
    TextView tvHourThree;
    @BindView (R.id.tv_hour_four)
    TextView tvHourFour;
    @BindView (R.id.tv_hour_five)
    TextView tvHourFive;
    @BindView (R.id.tv_home_all_average_working_hours)
    TextView tvHomeAllAverageWorkingHours;
    @BindView (R.id.tv_home_four_average_working_hours)
    TextView tvHomeFourAverageWorkingHours;
    @BindView (R.id.tv_home_five_average_working_hours)
    TextView tvHomeFiveAverageWorkingHours;
    // The four news rows use entries 0 to 3 of mNewList. getInfo fills the title and time texts,
    // and onViewClicked opens the matching entry.
    @BindView (R.id.tv_home_one_houe_new)
    TextView tvHomeOneHoueNew;
    @BindView (R.id.tv_home_two_houe_new)
    TextView tvHomeTwoHoueNew;
    @BindView (R.id.tv_home_three_houe_new)
    TextView tvHomeThreeHoueNew;
    @BindView (R.id.tv_home_four_houe_new)
    TextView tvHomeFourHoueNew;
    @BindView (R.id.ll_home_one_houe_new)
    LinearLayout llHomeOneHoueNew;
    @BindView (R.id.ll_home_two_houe_new)
    LinearLayout llHomeTwoHoueNew;
    @BindView (R.id.ll_home_three_houe_new)
    LinearLayout llHomeThreeHoueNew;
    @BindView (R.id.ll_home_four_houe_new)
    LinearLayout llHomeFourHoueNew;
    @BindView (R.id.tv_home_one_houe_time)
    TextView tvHomeOneHoueTime;
    @BindView (R.id.tv_home_two_houe_time)
    TextView tvHomeTwoHoueTime;
    @BindView (R.id.tv_home_three_houe_time)
    TextView tvHomeThreeHoueTime;
    @BindView (R.id.tv_home_four_houe_time)
    TextView tvHomeFourHoueTime;
    @BindView (R.id.m_m_z_banner)
    MZBannerView mMZBanner;
    @BindView (R.id.ll_home_head)
    LinearLayout llHomeHead;
    @BindView (R.id.constraintLayout)
    ConstraintLayout constraintLayout;

    // Banner items handed to the carousel. It is never cleared, so each successful banner response
    // appends its items after the ones already held.
    private List<BannerPlayBean.BannerList> list_path = new ArrayList<>();

    // Fragment recreation by the framework goes through this public no-argument constructor, so it
    // must stay even though it does nothing.
    @SuppressLint ("ValidFragment")
    public HomeFragment() {

    }

    // Holds the last parsed info response, which is overwritten on every response. It can be null
    // when parsing yields nothing, a case getInfo checks.
    private HomeInfo mHomeInfo;
    // Null until a response with the success code arrives. The click handler relies on that null
    // to ignore news taps made earlier.
    private List<HomeInfo.NewsList> mNewList;
    private List<HomeInfo.AvgWorkHoursList> mAvgWorkHoursList;

    @Override
    public int initContentView() {
        return R.layout.fragment_home;
    }

    // Runs the layout fix before requesting the dashboard data, so the root is positioned when the
    // response fills it.
    @Override
    public void initData() {
        // These new wrap-content FrameLayout params replace whatever params llRoot had from XML,
        // and only a top margin is set. For a 24 px status bar, llRoot begins 24 px down with no
        // other margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams
                .WRAP_CONTENT);
        params.setMargins(0, Utils.getStatusBarHeight(), 0, 0);
        llRoot.setLayoutParams(params);

        getInfo();

    }

    // Requests the dashboard data and, on success, fills every data view in one pass. The branch
    // on role decides labels and counts, and the shared code after it fills the hours bars and the
    // news rows. A failure reply or a non-success code leaves the views and mNewList as they were.
    private void getInfo() {
        HomeFragmentConn.Info(getActivity(), new OnResponseDataLinstenr() {
            @Override
            public void onBackData(String s) {
                // The callback can arrive after the fragment has left its activity. Returning here
                // keeps getActivity() from being null in the getDrawable calls below.
                if (getActivity() == null) {
                    return;
                }
                mHomeInfo = JsonParserUtils.getInstance().getBeanByJson(s, HomeInfo
                        .class);
                // Both a null parse and any code other than Constant.CODE_REQUEST_SUCCESSFUL skip
                // the whole update.
                if (mHomeInfo != null && mHomeInfo.getCode().equals(Constant
                        .CODE_REQUEST_SUCCESSFUL)) {
                    mNewList = mHomeInfo.getResult().getNewsList();
                    mAvgWorkHoursList = mHomeInfo.getResult().getAvgWorkHoursList();

                    // The literal comes first, so a null role goes to the else branch rather than
                    // throwing. The click handler repeats this same comparison for the punching
                    // tile.
                    if ("US0005".equals(AccountUtil.getUserRole())) {
                        tvOne.setText("早到榜");
                        tvTwo.setText("出勤天数/异常天数");
                        tvTypeThree.setText("剩余调休");
                        // TextUtils.isEmpty treats null and "" alike, so either one shows the
                        // user's own nickname instead. The else branch applies the same fallback.
                        tvHomeEarlyToName.setText(TextUtils.isEmpty(mHomeInfo.getResult().getEarlyUser()) ? AccountUtil
                                .getUserNickname(null) : mHomeInfo.getResult().getEarlyUser());
                        // For this role tvTwoTwo shows the normal and abnormal day values
                        // combined, while tvTwoOne shows only the abnormal one, matching the tvTwo
                        // label that pairs two day counts.
                        tvTwoTwo.setText(String.valueOf(mHomeInfo.getResult().getNormalDay() +
                                mHomeInfo.getResult().getAbnormalDay()));
                        tvTwoOne.setText(String.valueOf(mHomeInfo.getResult().getAbnormalDay
                                ()));

                        tvThreeNumber.setText(String.valueOf(mHomeInfo.getResult()
                                .getBreakOffDay()));
                    } else {
                        tvOne.setText("考勤榜");
                        tvTwo.setText("打卡人数/应到人数");
                        tvTypeThree.setText("外勤");
                        tvHomeEarlyToName.setText(TextUtils.isEmpty
                                (mHomeInfo.getResult().getEarlyUser()) ? AccountUtil
                                .getUserNickname(null) : mHomeInfo.getResult().getEarlyUser());
                        // For other roles tvTwoTwo shows getAllUserNum and tvTwoOne shows
                        // getPunchedCards. tvThreeNumber shows the field count that matches the
                        // "外勤" label set just above.
                        tvTwoTwo.setText(String.valueOf(mHomeInfo.getResult().getAllUserNum()));
                        tvTwoOne.setText(String.valueOf(mHomeInfo.getResult().getPunchedCards()));

                        tvThreeNumber.setText(String.valueOf(mHomeInfo.getResult().getFields()));

                    }

                    // Indexes 0 to 4 are read with no size check, so the response must carry at
                    // least five average-hours entries, and later at least four news entries.
                    tvHomeOneAverageWorkingHours.setText(mAvgWorkHoursList.get(0)
                            .getDepartmentName());
                    tvHomeTwoAverageWorkingHours.setText(mAvgWorkHoursList.get(1)
                            .getDepartmentName());
                    tvHomeThreeAverageWorkingHours.setText(mAvgWorkHoursList.get(2)
                            .getDepartmentName());
                    tvHomeFourAverageWorkingHours.setText(mAvgWorkHoursList.get(3)
                            .getDepartmentName());
                    tvHomeFiveAverageWorkingHours.setText(mAvgWorkHoursList.get(4)
                            .getDepartmentName());

                    // The cast binds before the multiplication, so the fraction is dropped first.
                    // "7.6" becomes 7 and then 700, and "8.9" gives 800, which falls in neither
                    // branch of the drawable checks below.
                    prOne.setProgress((int) Float.parseFloat(mAvgWorkHoursList.get(0)
                            .getWorkHours()) * 100);
                    prTwo.setProgress((int) Float.parseFloat(mAvgWorkHoursList.get(1)
                            .getWorkHours()) * 100);
                    prThree.setProgress((int) Float.parseFloat(mAvgWorkHoursList.get(2)
                            .getWorkHours()) * 100);
                    prFour.setProgress((int) Float.parseFloat(mAvgWorkHoursList.get(3)
                            .getWorkHours()) * 100);
                    prFive.setProgress((int) Float.parseFloat(mAvgWorkHoursList.get(4)
                            .getWorkHours()) * 100);


                    // Only the two strict comparisons switch the drawable, so a progress of
                    // exactly 800 keeps whichever drawable the bar already had.
                    // Context.getDrawable(int) needs API 21.
                    if (prOne.getProgress() < 800) {
                        prOne.setProgressDrawable(getActivity().getDrawable(R.drawable
                                .iv_purple_progress_horizontal));
                    } else if (prOne.getProgress() > 800) {
                        prOne.setProgressDrawable(getActivity().getDrawable(R.drawable
                                .iv_yellow_progress_horizontal));
                    }
                    if (prTwo.getProgress() < 800) {
                        prTwo.setProgressDrawable(getActivity().getDrawable(R.drawable
                                .iv_purple_progress_horizontal));
                    } else if (prTwo.getProgress() > 800) {
                        prTwo.setProgressDrawable(getActivity().getDrawable(R.drawable
                                .iv_yellow_progress_horizontal));
                    }
                    if (prThree.getProgress() < 800) {
                        prThree.setProgressDrawable(getActivity().getDrawable(R.drawable
                                .iv_purple_progress_horizontal));
                    } else if (prThree.getProgress() > 800) {
                        prThree.setProgressDrawable(getActivity().getDrawable(R.drawable
                                .iv_yellow_progress_horizontal));
                    }
                    if (prFour.getProgress() < 800) {
                        prFour.setProgressDrawable(getActivity().getDrawable(R.drawable
                                .iv_purple_progress_horizontal));
                    } else if (prFour.getProgress() > 800) {
                        prFour.setProgressDrawable(getActivity().getDrawable(R.drawable
                                .iv_yellow_progress_horizontal));
                    }
                    if (prFive.getProgress() < 800) {
                        prFive.setProgressDrawable(getActivity().getDrawable(R.drawable
                                .iv_purple_progress_horizontal));
                    } else if (prFive.getProgress() > 800) {
                        prFive.setProgressDrawable(getActivity().getDrawable(R.drawable
                                .iv_yellow_progress_horizontal));
                    }


                    // The label shows the raw string, so "7.6" is displayed as is, while its bar
                    // above was set to 700.
                    tvHourOne.setText(String.valueOf(mAvgWorkHoursList
                            .get(0).getWorkHours()));
                    tvHourTwo.setText(String.valueOf(mAvgWorkHoursList
                            .get(1).getWorkHours()));
                    tvHourThree.setText(String.valueOf(mAvgWorkHoursList
                            .get(2).getWorkHours()));
                    tvHourFour.setText(String.valueOf(mAvgWorkHoursList
                            .get(3).getWorkHours()));
                    tvHourFive.setText(String.valueOf(mAvgWorkHoursList
                            .get(4).getWorkHours()));

                    // Title and time rows follow the same 0 to 3 order that onViewClicked uses, so
                    // row n opens entry n.
                    tvHomeOneHoueNew.setText(mNewList.get(0).getNewsTitle());
                    tvHomeTwoHoueNew.setText(mNewList.get(1).getNewsTitle());
                    tvHomeThreeHoueNew.setText(mNewList.get(2).getNewsTitle());
                    tvHomeFourHoueNew.setText(mNewList.get(3).getNewsTitle());

                    tvHomeOneHoueTime.setText(mNewList.get(0).getNewsTime());
                    tvHomeTwoHoueTime.setText(mNewList.get(1).getNewsTime());
                    tvHomeThreeHoueTime.setText(mNewList.get(2).getNewsTime());
                    tvHomeFourHoueTime.setText(mNewList.get(3).getNewsTime());
                }
            }

        });
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initInjector() {

    }

    // Header setup happens here, after the fragment's views exist. The banner request is also made
    // from here, so each time this runs, one more banner load is appended to list_path.
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headerLeftImg.setVisibility(View.GONE);
        headerTitle.setText("工作台");
        headerRightImg.setVisibility(View.VISIBLE);
        headerRightImg.setImageResource(R.drawable.iv_home_title);
        getBannerData();
    }

    // One handler serves every listed view and switches on its id. Each case either starts an
    // activity directly or builds a WebActivity intent.
    @OnClick ({
            R.id.ll_home_number_of_punching, R.id.ll_home_early_to_the_list,
            R.id.ll_home_field_personnel, R.id.ll_home_go_out, R.id.ll_home_attendance_card,
            R.id.ll_home_average_working_hours, R.id.ll_home_general_application, R.id
            .ll_home_application_for_printing, R.id.ll_home_application_for_leave, R.id
                    .ll_home_examination_and_approval, R.id.ll_home_overtime_application, R
                    .id.ll_home_travel_application,
            R.id.ll_home_supplementary_card_application, R.id.ll_home_purchase_application,
            R.id.ll_home_one_houe_new, R.id.ll_home_two_houe_new, R
            .id.ll_home_three_houe_new, R.id.ll_home_four_houe_new, R.id
            .ll_home_my_agent, R.id.ll_home_schedule_report, R.id.header_right_layout, R.id
            .tv_home_four_average_working_hours, R.id.tv_home_five_average_working_hours
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_right_layout:
                // The header's right side opens the schedule reminder screen.
                startActivity(new Intent(getActivity(), ScheduleRemindingActivity.class));
                break;
            case R.id.ll_home_my_agent:
                // WebActivity is given the page address under "webUrl" and the toolbar text under
                // "title". The other web cases use the same two keys.
                Intent intent2 = new Intent(getActivity(), WebActivity.class);
                intent2.putExtra("webUrl", Constant.MYTODO);
                intent2.putExtra("title", "我的待办");
                startActivity(intent2);
                break;
            case R.id.ll_home_number_of_punching:
                // This uses the same role test as getInfo, so the tile opens the screen that
                // matches the counts it shows.
                if ("US0005".equals(AccountUtil.getUserRole())) {
                    startActivity(new Intent(getActivity(), MineCardCountingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AttendanceDetailsActivity.class));
                }
                break;
            case R.id.ll_home_early_to_the_list:
                //早到榜
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // tvOne holds "考勤榜" only after getInfo has run for the non-US0005 role. Any other
                // text, including the layout's own text before a response, takes the else branch.
                // Both branches load Constant.ATTENDANCE_LIST, and only the title differs.
                if (tvOne.getText().toString().equals("考勤榜")) {
                    intent.putExtra("title", "考勤榜");
                    intent.putExtra("webUrl", Constant.ATTENDANCE_LIST);
                } else {
                    intent.putExtra("title", "早到榜");
                    intent.putExtra("webUrl", Constant.ATTENDANCE_LIST);
                }
                startActivity(intent);
                break;
            case R.id.ll_home_field_personnel:
                // Defaults to the remaining-leave page. The extras are overwritten with the field
                // list when tvTypeThree shows the label that getInfo sets for the non-US0005 role.
                Intent intent1 = new Intent(getActivity(), WebActivity.class);
                intent1.putExtra("title", "剩余调休");
                intent1.putExtra("webUrl", Constant.MY_HOLIDAY_RESIDUAL_ANNUAL_LEAVE);

                if ("外勤".equals(tvTypeThree.getText().toString())) {
                    intent1.putExtra("title", "外勤榜单");
                    intent1.putExtra("webUrl", Constant.FIELD_LIST);
                }
                startActivity(intent1);
                break;
            case R.id.ll_home_go_out:
                // LeaveActivity is reused for several forms, told apart by the "title" extra: "外出"
                // here, "加班" for overtime, and no extra for the leave tile.
                Intent intent3 = new Intent(getActivity(), LeaveActivity.class);
                intent3.putExtra("title", "外出");
                startActivity(intent3);
                break;
            case R.id.ll_home_attendance_card:
                startActivity(new Intent(getActivity(), GeoFence_Round_Activity
                        .class));
                break;
            case R.id.ll_home_average_working_hours:
            case R.id.tv_home_four_average_working_hours:
            case R.id.tv_home_five_average_working_hours:
                break;
            case R.id.ll_home_general_application:
                startActivity(new Intent(getActivity(), GeneralApprovalActivity
                        .class));
                break;
            case R.id.ll_home_application_for_printing:
                startActivity(new Intent(getActivity(), ApplicationForPrintingActivity.class));
                break;
            case R.id.ll_home_application_for_leave:
                startActivity(new Intent(getActivity(), LeaveActivity.class));
                break;
            case R.id.ll_home_examination_and_approval:
                //我发起的审批
                Intent intent5 = new Intent(getActivity(), WebActivity.class);
                intent5.putExtra("title", "审批");
                intent5.putExtra("webUrl", Constant
                        .LIST_OF_APPROVALS_I_INITIATED);
                startActivity(intent5);
                break;
            case R.id.ll_home_overtime_application:
                Intent intent6 = new Intent(getActivity(), LeaveActivity.class);
                intent6.putExtra("title", "加班");
                startActivity(intent6);
                break;
            case R.id.ll_home_travel_application:
                startActivity(new Intent(getActivity(), BusinessTravelActivity.class
                ));
                break;
            case R.id.ll_home_supplementary_card_application:
                startActivity(new Intent(getActivity(), CustomActivity.class
                ));
                break;
            case R.id.ll_home_purchase_application:
                // The address is AppConfig.baseUrl with a fixed path appended. Unlike the other
                // web cases, no "title" extra is sent.
                Intent intent7 = new Intent(getActivity(), WebActivity.class);
                intent7.putExtra("webUrl", AppConfig.baseUrl +
                        "/app/purchase/goApplyPurchase.do");
                startActivity(intent7);
                break;
            // mNewList is assigned only by a successful info response. A tap on a news row before
            // that does nothing; with fewer than four entries it fails on this lookup. The news id is appended
            // to Constant.NEWSDETAIL as it is.
            case R.id.ll_home_one_houe_new:
                if (mNewList == null) break;
                Intent intent8 = new Intent(getActivity(), WebActivity.class);
                intent8.putExtra("title", mNewList.get(0).getNewsTitle());
                intent8.putExtra("webUrl", Constant
                        .NEWSDETAIL + mNewList.get(0).getNewsId());
                startActivity(intent8);
                break;
            case R.id.ll_home_two_houe_new:
                if (mNewList == null) break;
                Intent intent9 = new Intent(getActivity(), WebActivity.class);
                intent9.putExtra("title", mNewList.get(1).getNewsTitle());
                intent9.putExtra("webUrl", Constant
                        .NEWSDETAIL + mNewList.get(1).getNewsId());
                startActivity(intent9);
                break;
            case R.id.ll_home_three_houe_new:
                if (mNewList == null) break;
                Intent intent10 = new Intent(getActivity(), WebActivity.class);
                intent10.putExtra("title", mNewList.get(2).getNewsTitle());
                intent10.putExtra("webUrl", Constant
                        .NEWSDETAIL + mNewList.get(2).getNewsId());
                startActivity(intent10);
                break;
            case R.id.ll_home_four_houe_new:
                if (mNewList == null) break;
                Intent intent11 = new Intent(getActivity(), WebActivity.class);
                intent11.putExtra("title", mNewList.get(3).getNewsTitle());
                intent11.putExtra("webUrl", Constant
                        .NEWSDETAIL + mNewList.get(3).getNewsId());
                startActivity(intent11);
                break;
            case R.id.ll_home_schedule_report:
                // Opens the schedule report page in WebActivity with a fixed title.
                Intent intent12 = new Intent(getActivity(), WebActivity.class);
                intent12.putExtra("title", "日程汇报");
                intent12.putExtra("webUrl", Constant.SCHEDULE_REPORT);
                startActivity(intent12);
                break;
        }
    }


    // Requests the banner list with no parameters. On a response with a non-null list it appends
    // the items to list_path and starts the carousel, and onFail does nothing, so a failure leaves
    // the carousel as it was.
    public void getBannerData() {
        HomeFragmentConn.getHoueIndex(getActivity(), null, new OnResponseDataWithFailLinstener() {
            @Override
            public void onBackData(String s) {
                BannerPlayBean bannerBean = JsonParserUtils.getInstance().getBeanByJson(s,
                        BannerPlayBean.class);
                // A parse result of null or a missing list skips both setPages and start, so the
                // carousel stays empty on the first load.
                if (bannerBean != null && bannerBean.getBannerList() != null) {
                    list_path.addAll(bannerBean.getBannerList());
                    //轮播图的数据赋值
                    mMZBanner.setPages(list_path, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    mMZBanner.start();
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    // An inner, non-static class, so onBind can reach the fragment's getContext(). createView
    // keeps its views in fields that onBind then fills, so on each holder createView must run
    // before onBind.
    public class BannerViewHolder implements MZViewHolder<BannerPlayBean.BannerList> {
        private ImageView mImageView;
        private TextView banner_title;

        @Override
        public View createView(Context context) {
            //返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            banner_title = (TextView) view.findViewById(R.id.banner_title);
            return view;
        }

        @Override
        public void onBind(Context context, int i, BannerPlayBean.BannerList bannerBean) {
            //数据绑定
            PicassoUtils.loadImage(getContext(),
                    bannerBean.getBannerImg(),
                    mImageView);
            banner_title.setText(bannerBean.getBannerName());
        }
    }
}
