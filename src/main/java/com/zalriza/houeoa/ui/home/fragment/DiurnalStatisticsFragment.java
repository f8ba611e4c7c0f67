/*
 * Shows daily attendance counts for one date: punched-in against total users, missing, late and
 * field staff, three ranking figures, and a ring that animates to the punched-in share. Data moves
 * through a chain: initData sets the date to today and calls leaderDay, whose success calls
 * attendRank, whose success calls updateView, which fills the texts, computes the ring percentage
 * and starts the animator. Picking a date in chooseYMD stores it in mYMD and restarts the chain,
 * and the details screen receives the same mYMD. The animator built in initData is reused for
 * every load and is cancelled in onDestroy.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.LeaderDayBean;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.CheckWorkAttendanceConn;
import com.zalriza.houeoa.ui.home.activity.AttendanceDetailsActivity;
import com.zalriza.houeoa.ui.view.SuperCircleView;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日统计
 */

public class DiurnalStatisticsFragment extends BaseFragment {

    @BindView(R.id.superview)
    SuperCircleView mSuperCircleView;
    @BindView(R.id.tv_attendance)
    TextView tvAttendance;
    @BindView(R.id.tv_not_hit_the_card_number)
    TextView tvNotHitTheCardNumber;
    @BindView(R.id.tv_late)
    TextView tvLate;
    @BindView(R.id.tv_field_personnel)
    TextView tvFieldPersonnel;
    @BindView(R.id.tv_early_to_the_list)
    TextView tvEarlyToTheList;
    @BindView(R.id.tv_overtime_list)
    TextView tvOvertimeList;
    @BindView(R.id.tv_lateness_list)
    TextView tvLatenessList;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;
    @BindView(R.id.ll_year_month)
    LinearLayout llYearMonth;
    //当前圆圈进度显示表示的是所以下属的打卡进度
    @BindView(R.id.tv_car_total)
    TextView tvCarNumberTotal;
    @BindView(R.id.ll_early_to_the_list)
    LinearLayout llEarlyToTheList;
    @BindView(R.id.ll_overtime_list)
    LinearLayout llOvertimeList;
    @BindView(R.id.ll_lateness_list)
    LinearLayout llLatenessList;

    /**
     * Counts from the leaderDay reply, kept as fields so updateView can read them after the second
     * request finishes.
     */
    private int mPunCount;
    private int mUserCount;
    private int mOutcount;
    private int mLateCount;
    private int mMissCount;
    /**
     * Ranking values from the attendRank reply; they are strings and are shown as received.
     */
    private String mEarlyCount;
    private String mOverCount;
    private String mRankLateCount;
    /**
     * Selected date as yyyy-MM-dd; sent with both requests and passed to the details screen.
     */
    private String mYMD;
    private ValueAnimator mValueAnimator;
    /**
     * Punched-in percentage from 0 to 100, set in updateView and read by the animator listener on
     * every frame.
     */
    int mTotalposition = 100;
    /**
     * Created on the first date pick and reused for later picks.
     */
    private SimpleDateFormat mYearSimpleDateFormat;

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public int initContentView() {
        return R.layout.fragment_diurnal_statistics;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        //打卡进度圆圈的动画
        mValueAnimator = ValueAnimator.ofInt(0, 100);
        mValueAnimator.setTarget(tvCarNumberTotal);
        // Each run sweeps the animated value from 0 to 100 over two seconds.
        mValueAnimator.setDuration(2000);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value arrives as a boxed Integer; it is turned into text and parsed
                // back to an int.
                int currentValue = Integer.valueOf(String.valueOf(animation.getAnimatedValue()));
                // The ring field is cleared when the views are unbound, so a frame arriving after
                // that skips drawing.
                if (mSuperCircleView != null) {
                    // The angle is percentage times progress times 360: with mTotalposition 75 and
                    // currentValue 50 this gives 0.75 * 0.5 * 360 = 135 degrees, and the final
                    // frame reaches 270.
                    mSuperCircleView.setSelect((int) ((((float) mTotalposition / (float) 100) * (float) currentValue / (float) 100) * 360));
                }
            }
        });
        //首次加载日期为当前时间
        mYMD = CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd", String.valueOf(System.currentTimeMillis()));
        tvYearMonth.setText(mYMD);
        // Starts the request chain; the ring and texts keep their old content until both replies
        // have arrived.
        leaderDay();
    }

    //获取下属日统计数量
    private void leaderDay() {
        CheckWorkAttendanceConn.leaderDay(getActivity(), mYMD, new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String json) {
                if (getView() == null) {
                    // the page was left before the reply came
                    return;
                }
                LeaderDayBean leaderDayBean = JsonParserUtils.getInstance().getBeanByJson(json, LeaderDayBean.class);
                // A reply that does not parse or lacks the day section ends the chain here, so
                // attendRank and updateView are not called and no message is shown.
                if (leaderDayBean != null && leaderDayBean.getLeaderDay() != null) {
                    mPunCount = leaderDayBean.getLeaderDay().getPunCount();
                    mUserCount = leaderDayBean.getLeaderDay().getUserCount();
                    mOutcount = leaderDayBean.getLeaderDay().getOutCount();
                    mLateCount = leaderDayBean.getLeaderDay().getLateCount();
                    mMissCount = leaderDayBean.getLeaderDay().getMissCount();
                    // The ranking request starts only after the counts are stored, so updateView
                    // reads counts from the first reply together with ranks from the second.
                    attendRank();
                }
            }

            @Override
            public void onFail(String jsonString) {
                if (getView() == null) {
                    // the page was left before the reply came
                    return;
                }
                // A null failure body falls back to the generic network-error string; otherwise
                // the body itself becomes the toast text.
                String info = jsonString == null ? getResources().getString(R.string.net_error) : jsonString;
                ToastUtil.showToast(EApplication.getApplication(), info, Toast.LENGTH_SHORT);
            }
        });
    }

    //获取排行榜数量
    private void attendRank() {
        CheckWorkAttendanceConn.attendRank(getActivity(), mYMD, new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String json) {
                if (getView() == null) {
                    // the page was left before the reply came
                    return;
                }
                LeaderDayBean leaderDayBean = JsonParserUtils.getInstance().getBeanByJson(json, LeaderDayBean.class);
                // A missing rank section stops here, so the texts are not refreshed and the ring
                // does not animate for this date.
                if (leaderDayBean != null && leaderDayBean.getRank() != null) {
                    mEarlyCount = leaderDayBean.getRank().getEarlyCount();
                    mOverCount = leaderDayBean.getRank().getOverCount();
                    mRankLateCount = leaderDayBean.getRank().getLateCount();
                    //数据整理完毕后显示UI
                    updateView();
                }
            }

            @Override
            public void onFail(String jsonString) {
                if (getView() == null) {
                    // the page was left before the reply came
                    return;
                }
                String info = jsonString == null ? getResources().getString(R.string.net_error) : jsonString;
                ToastUtil.showToast(EApplication.getApplication(), info, Toast.LENGTH_SHORT);
            }
        });
    }

    private void updateView() {
        //当前日统计没有当前进度圆圈的回显
        if (mSuperCircleView != null) {
            mSuperCircleView.setShowSelect(false);
        }
        // The concatenation already yields text; for example, 30 punched in out of 40 users shows
        // "30/40".
        tvCarNumberTotal.setText(String.valueOf(mPunCount + "/" + mUserCount));
        tvNotHitTheCardNumber.setText(String.valueOf(mMissCount));
        tvLate.setText(String.valueOf(mLateCount));
        tvFieldPersonnel.setText(String.valueOf(mOutcount));
        // Ranking strings go straight to setText, and a null value leaves the field empty.
        tvEarlyToTheList.setText(mEarlyCount);
        tvOvertimeList.setText(mOverCount);
        tvLatenessList.setText(mRankLateCount);
        //当分母是0的时候
        if (mUserCount == 0) {
            mTotalposition = 0;
        }else{
            // Integer division truncates: 30 of 40 gives 75, and 2 of 3 gives 66.
            mTotalposition = mPunCount * 100 / mUserCount;
        }
        //触发动画
        mValueAnimator.start();
    }

    /**
     * Every listed view routes to this method, and the switch picks the action by view id.
     */
    @OnClick({R.id.ll_early_to_the_list, R.id.ll_lateness_list, R.id.ll_year_month, R.id.ll_overtime_list, R.id.tv_attendance})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_early_to_the_list:
                //早到榜
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // The web screen reads its page title and address from the "title" and "webUrl"
                // extras.
                intent.putExtra("title", "早到榜");
                intent.putExtra("webUrl", Constant.MONTHLY_STATISTICS);
                startActivity(intent);
                break;
            case R.id.ll_lateness_list:
                //迟到榜
                Intent intent2 = new Intent(getActivity(), WebActivity.class);
                intent2.putExtra("title", "迟到榜");
                intent2.putExtra("webUrl", Constant.MONTHLY_STATISTICS);
                startActivity(intent2);
                break;
            case R.id.ll_year_month:
                // Opens the date picker; a chosen date updates the label and reloads both
                // requests.
                chooseYMD(tvYearMonth);
                break;
            case R.id.ll_overtime_list:
                //加班榜
                Intent intent3 = new Intent(getActivity(), WebActivity.class);
                intent3.putExtra("title", "加班榜");
                intent3.putExtra("webUrl", Constant.MONTHLY_STATISTICS);
                startActivity(intent3);
                break;
            // The details screen gets the currently selected date, so it matches the figures shown
            // here.
            case R.id.tv_attendance:
                //考勤情况
                Intent intent4 = new Intent(getActivity(), AttendanceDetailsActivity.class);
                //选中的年月日
                intent4.putExtra("mYMD",mYMD);
                startActivity(intent4);
                break;
        }
    }

    /**
     * tvTime is the label to update; the picked date replaces mYMD before leaderDay runs again, so
     * the new requests use that date.
     */
    public void chooseYMD(final TextView tvTime) {
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (mYearSimpleDateFormat == null) {
                    mYearSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                }
                mYMD = mYearSimpleDateFormat.format(date);
                tvTime.setText(mYMD);
                //重新获取日统计数量
                leaderDay();
            }
        });
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        //年月日
        calendar.set(2000, 1, 1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(2060, 12, 1);

        pvTime.setSubmitColor(0xFF983534);
        pvTime.setCancelColor(0xFFBBBBBB);
        //设置当前时间
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        // The picker opens on today's date rather than on mYMD, even after another date has been
        // chosen.
        pvTime.setDate(mCalendar);
        //标题
        pvTime.setTitleText("日期");

        // Dates outside the two calendars built above cannot be selected.
        pvTime.setRangDate(calendar, calendar2);
        //年月日时分秒
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.build().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running sweep and drops the listener so no later frame calls back into this
        // fragment.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator.removeAllUpdateListeners();
        }
    }
}
