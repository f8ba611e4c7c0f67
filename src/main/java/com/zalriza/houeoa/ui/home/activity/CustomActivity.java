/*
 * Shows one user's attendance calendar: a month view marked from the server, with the on-duty and
 * off-duty punch cards for the selected day. initView hooks the calendar listeners, scrolls to
 * today and requests the current month. Each day selection stores the day in mYMD, refreshes the
 * header texts and requests that day's punch record. Each month change clears the marks, rebuilds
 * mYM and requests the month again. Month results fill the profile header, save the duty times in
 * AccountUtil and build mSchemeDate and mSchemeText; day results, or a punch record posted over
 * EventBus, drive setMorningState and then setAfternoonState.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.GetAttendanceMonthBean;
import com.zalriza.houeoa.bean.GetPunchRecordBean;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.CheckWorkAttendanceConn;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.TwoCharUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the calendar's select, year and month callbacks, but only day selection and month
 * change do any work.
 */
public class CustomActivity extends BaseActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener {
    @BindView(R.id.header_left_img)
    ImageView headerLeftImg;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.tv_attendance_calendar)
    TextView tvAttendanceCalendar;
    @BindView(R.id.tv_attendance_time)
    TextView tvAttendanceTime;
    @BindView(R.id.tv_year_month_week)
    TextView tvYearMonthWeek;
    @BindView(R.id.tv_maillist_department)
    TextView tvMaillistDepartment;
    @BindView(R.id.tv_maillist_name)
    TextView tvMaillistName;
    @BindView(R.id.ll_year_month)
    LinearLayout llYearMonth;

    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.ll_top_contacts)
    LinearLayout llTopContacts;
    @BindView(R.id.tv_number_of_punch_cards)
    TextView tvNumberOfPunchCards;
    @BindView(R.id.tv_go_to_work_date)
    TextView tvGoToWorkDate;
    @BindView(R.id.iv_go_to_work)
    ImageView ivGoToWork;
    @BindView(R.id.tv_go_to_work_punch_time)
    TextView tvGoToWorkPunchTime;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_go_to_work_state)
    TextView tvGoToWorkState;
    @BindView(R.id.iv_go_to_work_location)
    ImageView ivGoToWorkLocation;
    @BindView(R.id.tv_go_to_work_location)
    TextView tvGoToWorkLocation;
    @BindView(R.id.tv_morning_update_the_card)
    TextView tvMorningUpdateTheCard;
    @BindView(R.id.tv_go_off_work_date)
    TextView tvGoOffWorkDate;
    @BindView(R.id.iv_go_off_work)
    ImageView ivGoOffWork;
    @BindView(R.id.tv_go_off_work_punch_time)
    TextView tvGoOffWorkPunchTime;
    @BindView(R.id.tv_go_off_work_state)
    TextView tvGoOffWorkState;
    @BindView(R.id.iv_go_off_work_location)
    ImageView ivGoOffWorkLocation;
    @BindView(R.id.tv_go_off_work_location)
    TextView tvGoOffWorkLocation;
    @BindView(R.id.tv_afternoon_update_the_card)
    TextView tvAfternoonUpdateTheCard;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.ll_go_off_work_location)
    LinearLayout llGoOffWorkLocation;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_card_content)
    LinearLayout llCardContent;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;


    /**
     * Marks handed to the calendar, keyed by the toString of a Calendar built for each day;
     * emptied on month change and refilled by each month response.
     */
    private Map<String, Calendar> mSchemeDate = new HashMap<>();
    /**
     * Server result text per workdate string; only non-empty results are stored. Lookups use mYMD,
     * so a hit needs the workdate to be written in the same yyyy-MM-dd form.
     */
    private Map<String, String> mSchemeText = new HashMap<>();
    private com.bigkoo.pickerview.builder.TimePickerBuilder pvTimeBuilder;
    /**
     * Selected day as "yyyy-MM-dd EEEE", set on each selection; setMorningState falls back to
     * today's clock date while it is still null.
     */
    private String mSelectYearMonthDayWeek;
    private String mSelectDay;
    private String mSelectMonth;
    private String mSelectYear;
    /**
     * Selected day as yyyy-MM-dd. It is the key into mSchemeText, the day requested from the
     * server and the date prefix of the supplementary-card intent; it is null until the first
     * selection.
     */
    private String mYMD;
    private String mScheme;
    private GetAttendanceMonthBean mGetAttendanceMonthBean;
    private String mYM;
    /**
     * Last punch record, from either the day request or an EventBus event; the card setters read
     * it without null checks, so they run only after it is set.
     */
    private GetPunchRecordBean mGetPunchRecordBean;

    @OnClick({R.id.tv_attendance_calendar,
            R.id.header_left_img,
            R.id.header_title,
            R.id.tv_morning_update_the_card,
            R.id.tv_afternoon_update_the_card})
    public void onViewClick(View view) {
        // The back arrow and the attendance-calendar label both just close the screen.
        switch (view.getId()) {
            case R.id.header_left_img:
                finish();
                break;
            case R.id.tv_attendance_calendar:
                finish();
                break;
            // Tapping the title scrolls the calendar back to today.
            case R.id.header_title:
                setDate(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
                break;
            case R.id.tv_morning_update_the_card:
                // Acts only when the button shows the same label that setMorningState writes for
                // missing or late punches; any other label makes the tap do nothing.
                if ("申请补卡".equals(tvMorningUpdateTheCard.getText().toString())){
                    Intent intent = new Intent(CustomActivity.this, SupplementaryCardApplicationActivity.class);
                    // The extra joins the selected day and the stored on-duty time with a single
                    // space between them.
                    intent.putExtra("time", mYMD + " "+ AccountUtil.getOnDutyTime());
                    startActivity( intent);
                }
                break;
            case R.id.tv_afternoon_update_the_card:
                if ("申请补卡".equals(tvAfternoonUpdateTheCard.getText().toString())){
                    Intent intent = new Intent(CustomActivity.this, SupplementaryCardApplicationActivity.class);
                    // Same as the morning case, but the extra carries the stored off-duty time,
                    // the second piece of the duty range.
                    intent.putExtra("time", mYMD + " "+ AccountUtil.getOffDutyTime());
                    startActivity( intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int initContentView() {
        // Registration happens here, when the layout id is requested, and is undone in onDestroy,
        // so onEvent can be delivered only between the two.
        EventBus.getDefault().register(this);
        return R.layout.activity_custom;
    }

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initData() {
        // The department text comes from the stored account, not from the month response.
        tvDepartment.setText(AccountUtil.getGroupName());
        // mYM is the shown month as "yyyy-MM", the current one first, and is the month requested
        // by getAttendanceMonth.
        mYM = CheckWorkAttendanceConn.stampToDate("yyyy-MM", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Requests the month held in mYM. A parsed response with the success code fills the page
     * through setDataToMonth; otherwise a toast shows the server message, or a network-error text
     * if parsing gave null. onFail does nothing.
     */
    private void getAttendanceMonth() {
        CheckWorkAttendanceConn.getAttendanceMonth(this, mYM, new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String json) {
                mGetAttendanceMonthBean = JsonParserUtils.getInstance().getBeanByJson(json, GetAttendanceMonthBean.class);
                if (mGetAttendanceMonthBean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(mGetAttendanceMonthBean.getCode())) {
                    setDataToMonth();
                } else {
                    ToastUtil.showToast(EApplication.getApplication(),
                            mGetAttendanceMonthBean == null
                                    ? getResources().getString(R.string.net_error)
                                    : mGetAttendanceMonthBean.getMessage(), 0);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_approver)
    CircleImageView ivApprover;
    @BindView(R.id.tv_approver_name_with_background)
    TextView tvApproverNameWithBackground;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.iv_common_group)
    CircleImageView ivCommonGroup;

    /**
     * 将拿到的数据放到本月展示里
     */
    private void setDataToMonth() {
        // The name is written only when non-empty, so an empty name keeps whatever text was there
        // before.
        if (!TextUtils.isEmpty(mGetAttendanceMonthBean.getResult().getUser().getUserName())) {
            tvName.setText(mGetAttendanceMonthBean.getResult().getUser().getUserName());
        }
        // Without a photo, the avatar becomes a background drawable with TwoCharUtils' text from
        // the name laid over it. With a photo, the overlay is hidden and PicassoUtils loads the
        // image.
        if (TextUtils.isEmpty(mGetAttendanceMonthBean.getResult().getUser().getUserPhoto())) {
            tvApproverNameWithBackground.setVisibility(View.VISIBLE);
            tvApproverNameWithBackground.setText(TwoCharUtils.checkText(mGetAttendanceMonthBean.getResult().getUser().getUserName()));
            ivApprover.setImageResource(R.drawable.bg_diagnosing_bg);
        } else {
            tvApproverNameWithBackground.setVisibility(View.GONE);
            PicassoUtils.headimg(this, mGetAttendanceMonthBean.getResult().getUser().getUserPhoto(), ivApprover);
        }

        if (!TextUtils.isEmpty(mGetAttendanceMonthBean.getResult().getAttendanceGroup().getGroupDutyRange())) {
            tvAttendanceTime.setText(String.format(getResources().getString(R.string.attendance_time), mGetAttendanceMonthBean.getResult().getAttendanceGroup().getGroupDutyRange()));
            // The duty range is split on "-": the first piece is stored as the on-duty time and
            // the second as the off-duty time, which the supplementary-card clicks later append to
            // mYMD.
            AccountUtil.setOnDutyTime(mGetAttendanceMonthBean.getResult().getAttendanceGroup().getGroupDutyRange().split("-")[0]);
            AccountUtil.setOffDutyTime(mGetAttendanceMonthBean.getResult().getAttendanceGroup().getGroupDutyRange().split("-")[1]);
        }

        if (mGetAttendanceMonthBean != null && mGetAttendanceMonthBean.getResult() != null
                && mGetAttendanceMonthBean.getResult().getAttendanceMonthList() != null) {
            // Each workdate is split on "-" into year, month and day, and each piece is parsed, so
            // a piece like "05" becomes 5; the full string is kept as the text key.
            for (int i = 0; i < mGetAttendanceMonthBean.getResult().getAttendanceMonthList().size(); i++) {
                setSchemeDate(mGetAttendanceMonthBean.getResult()
                                .getAttendanceMonthList()
                                .get(i).getWorkdate(),
                        Integer.parseInt(mGetAttendanceMonthBean.getResult()
                                .getAttendanceMonthList()
                                .get(i).getWorkdate()
                                .split("-")[0]),
                        Integer.parseInt(mGetAttendanceMonthBean.getResult()
                                .getAttendanceMonthList()
                                .get(i).getWorkdate()
                                .split("-")[1]),
                        Integer.parseInt(mGetAttendanceMonthBean.getResult()
                                .getAttendanceMonthList()
                                .get(i).getWorkdate()
                                .split("-")[2]),
                        mGetAttendanceMonthBean.getResult()
                                .getAttendanceMonthList()
                                .get(i).getResult());
            }
        }

        // The top row is refreshed here as well, because the month response may arrive after a day
        // was selected, and the text for mYMD only exists once this response is in.
        if (mSchemeText != null && mSchemeText.get(mYMD) != null) {
            mScheme = mSchemeText.get(mYMD);
        } else {
            mScheme = null;
        }

        if (TextUtils.isEmpty(mScheme)) {
            llTopContacts.setVisibility(View.GONE);
        } else {
            llTopContacts.setVisibility(View.VISIBLE);
            tvMaillistName.setText(mScheme);
        }
    }

    /**
     * Builds a calendar day that carries the colour and the text; an empty Scheme is also added to
     * that day's scheme list.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(scheme);
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {
        // The month listener is not set here; onCalendarSelect sets it.
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        // Scrolls to today before the month request goes out.
        setDate(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
        getAttendanceMonth();
    }

    /**
     * 当前日历选择的是哪一天
     *
     * @param year
     * @param month
     * @param day
     */
    private void setDate(int year, int month, int day) {
        mCalendarView.scrollToCalendar(year, month, day);
    }

    /**
     * 日历上条目的标识
     *
     * @param year
     * @param month
     * @param day
     * @param scheme
     */
    private void setSchemeDate(String workDate, int year, int month, int day, String scheme) {
        // Two equal Calendar objects are built: one is used only for its toString as the key, and
        // the other is stored. Every mark gets the same colour.
        mSchemeDate.put(getSchemeCalendar(year, month, day, 0xFFA52B30, scheme).toString(),
                getSchemeCalendar(year, month, day, 0xFFA52B30, scheme));
        if (!TextUtils.isEmpty(scheme)) {
            mSchemeText.put(workDate, scheme);
        }
        // The whole map is passed on every entry, so a month with n workdates hands it to the view
        // n times, and only the last time is it complete.
        mCalendarView.setSchemeDate(mSchemeDate);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // The selected day's millisecond time is formatted back to yyyy-MM-dd so that it matches
        // the keys used by mSchemeText and the day request.
        mYMD = CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd", String.valueOf(calendar.getTimeInMillis()));
        // Reset first, so a day without text hides the row instead of showing the previous day's
        // text.
        mScheme = null;
        if (mSchemeText != null && mSchemeText.get(mYMD) != null) {
            mScheme = mSchemeText.get(mYMD);
        }
        if (TextUtils.isEmpty(mScheme)) {
            llTopContacts.setVisibility(View.GONE);
        } else {
            llTopContacts.setVisibility(View.VISIBLE);
            tvMaillistName.setText(mScheme);
        }
        // The same formatted day fills the stored field and two text views; tvAttendanceTime is
        // therefore overwritten, replacing any duty range set by setDataToMonth.
        mSelectYearMonthDayWeek = CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd EEEE",
                String.valueOf(calendar.getTimeInMillis()));
        tvYearMonthWeek.setText(CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd EEEE",
                String.valueOf(calendar.getTimeInMillis())));
        tvAttendanceTime.setText(CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd EEEE",
                String.valueOf(calendar.getTimeInMillis())));
        // The header shows the selected year and month through a format resource that takes two
        // string arguments.
        headerTitle.setText(String.format(getResources().getString(R.string.attendance_calendar_year_month_select),
                String.valueOf(calendar.getYear()),
                String.valueOf(calendar.getMonth())));
        mSelectYear = String.valueOf(calendar.getYear());
        mSelectMonth = String.valueOf(calendar.getMonth());
        mSelectDay = String.valueOf(calendar.getDay());
        // Set again on every selection; the setter replaces the listener with the same object.
        mCalendarView.setOnMonthChangeListener(this);
        // The day request reads the mYMD set above, so it must run after it.
        getAttendanceMonthDay();
    }

    /**
     * 获取点击当天的打卡记录
     */
    private void getAttendanceMonthDay() {
        // On a success code, the card area and count row become visible and the count text gets
        // the punch count and work hours, with empty hours shown as "0"; then both cards are
        // drawn. A null parse, another code or a failure shows the empty view instead.
        CheckWorkAttendanceConn.getAttendanceMonthDay(this, mYMD, new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String json) {
                mGetPunchRecordBean = JsonParserUtils.getInstance().getBeanByJson(json, GetPunchRecordBean.class);
                if (mGetPunchRecordBean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(mGetPunchRecordBean.getCode())) {
                    llCardContent.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    llNumber.setVisibility(View.VISIBLE);
                    tvNumberOfPunchCards.setText(String.format(getString(R.string.tv_Number_of_punch_cards),
                            String.valueOf(mGetPunchRecordBean.getResult().getPunchCardNum()),
                            String.valueOf(TextUtils.isEmpty(mGetPunchRecordBean.getResult().getWorkHour()) ? "0" : mGetPunchRecordBean.getResult().getWorkHour())));
                    setDataToView();
                } else {
                    setEmptyView();
                }
            }

            @Override
            public void onFail(String msg) {
                setEmptyView();
            }
        });
    }

    /**
     * Hides the count row and the cards and shows the empty panel.
     */
    private void setEmptyView() {
        llNumber.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        llCardContent.setVisibility(View.GONE);
    }

    private void setDataToView() {

        // Morning runs first because setAfternoonState copies the date from tvGoToWorkDate, which
        // setMorningState has just set.
        setMorningState();

        setAfternoonState();
    }

    /**
     * Draws the off-duty card from the off-work part of the record.
     */
    private void setAfternoonState() {
        //下班
        if (TextUtils.isEmpty(mGetPunchRecordBean.getResult().getOffWork().getOffDuty())) {
            // With no off-duty time the icon is grey, otherwise coloured; in both branches the
            // date is copied from the morning card.
            ivGoOffWork.setImageResource(R.mipmap.iv_go_off_work_gray);
            if (tvGoToWorkPunchTime.getText().toString() != null) {
                tvGoOffWorkDate.setText(tvGoToWorkDate.getText().toString());
            } else {
                tvGoOffWorkDate.setText(mSelectYearMonthDayWeek);
            }
        } else {
            ivGoOffWork.setImageResource(R.mipmap.iv_go_off_work);
            if (tvGoToWorkPunchTime.getText().toString() != null) {
                tvGoOffWorkDate.setText(tvGoToWorkDate.getText().toString());
            } else {
                tvGoOffWorkDate.setText(mSelectYearMonthDayWeek);
            }
        }

        // For today with no off-work location yet, the punch-time view shows the punch-out prompt
        // and the location, state and button are hidden. Any other day, or today once a location
        // exists, shows the recorded data.
        if (CheckWorkAttendanceConn.isToday(mSelectYear, mSelectMonth, mSelectDay,
                String.valueOf(mGetPunchRecordBean.getResult().getTm())) &&
                TextUtils.isEmpty(mGetPunchRecordBean.getResult().getOffWork().getOffLocation())) {
            tvGoOffWorkPunchTime.setText("下班打卡");
            llGoOffWorkLocation.setVisibility(View.GONE);
            tvGoOffWorkState.setVisibility(View.GONE);
            tvAfternoonUpdateTheCard.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(mGetPunchRecordBean.getResult().getOffWork().getOffDuty())) {
                tvGoOffWorkPunchTime.setVisibility(View.GONE);
            } else {
                tvGoOffWorkPunchTime.setVisibility(View.VISIBLE);
                // The punch time goes through dateToStamp and back to "yyyy-MM-dd HH:mm:ss" before
                // getHour extracts the time part for the format resource.
                tvGoOffWorkPunchTime.setText(String.format(getResources().getString(R.string.tv_go_off_work_punch_time),
                        CheckWorkAttendanceConn.getHour(CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd HH:mm:ss",
                                CheckWorkAttendanceConn.dateToStamp(mGetPunchRecordBean.getResult().getOffWork().getOffDuty())))));

            }

            // An empty result hides the state, the location icon and the button. A non-empty one
            // shows the text on the not-working background, which the switch below may change.
            if (TextUtils.isEmpty(mGetPunchRecordBean.getResult().getOffWork().getOffResult())) {
                ivGoOffWorkLocation.setVisibility(View.GONE);
                tvGoOffWorkState.setVisibility(View.GONE);
                tvAfternoonUpdateTheCard.setVisibility(View.GONE);
            } else {
                ivGoOffWorkLocation.setVisibility(View.VISIBLE);
                tvGoOffWorkState.setVisibility(View.VISIBLE);
                tvGoOffWorkState.setBackgroundResource(R.drawable.person_data_state_no_working_bg);
                tvGoOffWorkState.setText(mGetPunchRecordBean.getResult().getOffWork().getOffResult());
                // Normal switches to the working background and hides the button. Missing and
                // early-leave punches show the location row and the apply button, but early leave
                // on today hides it again and relabels it, so onViewClick ignores it. Any other
                // text hides the button.
                switch (mGetPunchRecordBean.getResult().getOffWork().getOffResult()) {
                    case "正常":
                        ivGoOffWorkLocation.setVisibility(View.GONE);
                        tvAfternoonUpdateTheCard.setVisibility(View.GONE);
                        tvGoOffWorkState.setBackgroundResource(R.drawable.person_data_state_working_bg);
                        break;
                    case "缺卡":
                        llGoOffWorkLocation.setVisibility(View.VISIBLE);
                        tvAfternoonUpdateTheCard.setVisibility(View.VISIBLE);
                        tvAfternoonUpdateTheCard.setText("申请补卡");
                        break;
                    case "早退":
                        llGoOffWorkLocation.setVisibility(View.VISIBLE);
                        tvAfternoonUpdateTheCard.setVisibility(View.VISIBLE);
                        tvAfternoonUpdateTheCard.setText("申请补卡");
                        if (CheckWorkAttendanceConn.isToday(mSelectYear, mSelectMonth, mSelectDay,
                                String.valueOf(mGetPunchRecordBean.getResult().getTm()))) {
                            tvAfternoonUpdateTheCard.setVisibility(View.GONE);
                            tvAfternoonUpdateTheCard.setText("更新打卡");
                        }
                        break;
                    default:
                        tvAfternoonUpdateTheCard.setVisibility(View.GONE);
                }
            }

            // The location block is finally set from the location text alone, overriding the
            // visibility chosen in the switch above.
            if (!TextUtils.isEmpty(mGetPunchRecordBean.getResult().getOffWork().getOffLocation())) {
                tvGoOffWorkLocation.setText(mGetPunchRecordBean.getResult().getOffWork().getOffLocation());
                tvGoOffWorkLocation.setVisibility(View.VISIBLE);
                ivGoOffWorkLocation.setVisibility(View.VISIBLE);
                llGoOffWorkLocation.setVisibility(View.VISIBLE);
            } else {
                tvGoOffWorkLocation.setVisibility(View.GONE);
                ivGoOffWorkLocation.setVisibility(View.GONE);
                llGoOffWorkLocation.setVisibility(View.GONE);
            }
        }
    }

    private void setMorningState() {
        // Without an on-duty time, the icon and the connecting line turn grey and the date is the
        // selected day, or today's clock date if nothing was selected. With a punch, the date and
        // weekday come from the punch time itself.
        if (TextUtils.isEmpty(mGetPunchRecordBean.getResult().getOnWork().getOnDuty())) {
            ivGoToWork.setImageResource(R.mipmap.iv_go_to_work_gray);
            viewLine.setBackgroundColor(getResources().getColor(R.color.line_item));
            if (mSelectYearMonthDayWeek == null) {
                tvGoToWorkDate.setText(String.format(getResources().getString(R.string.
                        tv_go_to_work_date), CheckWorkAttendanceConn.getYMD(CheckWorkAttendanceConn
                                .stampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(System.currentTimeMillis()))),
                        CheckWorkAttendanceConn.getWeek(CheckWorkAttendanceConn
                                .stampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(System.currentTimeMillis())))));
            } else {
                tvGoToWorkDate.setText(mSelectYearMonthDayWeek);
            }
        } else {
            viewLine.setBackgroundColor(getResources().getColor(R.color.red_a63030));
            ivGoToWork.setImageResource(R.mipmap.iv_go_to_work);
            tvGoToWorkDate.setText(String.format(getResources().getString(R.string.
                    tv_go_to_work_date), CheckWorkAttendanceConn.getYMD(CheckWorkAttendanceConn
                            .stampToDate("yyyy-MM-dd HH:mm:ss",
                                    CheckWorkAttendanceConn
                                            .dateToStamp(mGetPunchRecordBean.getResult().getOnWork().getOnDuty()))),
                    CheckWorkAttendanceConn.getWeek(CheckWorkAttendanceConn
                            .stampToDate("yyyy-MM-dd HH:mm:ss",
                                    CheckWorkAttendanceConn
                                            .dateToStamp(mGetPunchRecordBean.getResult().getOnWork().getOnDuty())))));
        }

        // The result text is set before its visibility is decided below.
        tvGoToWorkState.setText(mGetPunchRecordBean.getResult().getOnWork().getOnResult());

        if (TextUtils.isEmpty(mGetPunchRecordBean.getResult().getOnWork().getOnDuty())) {
            tvGoToWorkPunchTime.setVisibility(View.GONE);
        } else {
            tvGoToWorkPunchTime.setVisibility(View.VISIBLE);
            tvGoToWorkPunchTime.setText(String.format(getResources().getString(R.string.tv_go_to_work_punch_time),
                    CheckWorkAttendanceConn.getHour(CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd HH:mm:ss",
                            CheckWorkAttendanceConn.dateToStamp(mGetPunchRecordBean.getResult().getOnWork().getOnDuty())))));

        }

        if (TextUtils.isEmpty(mGetPunchRecordBean.getResult().getOnWork().getOnResult())) {
            tvGoToWorkState.setVisibility(View.GONE);
            tvMorningUpdateTheCard.setVisibility(View.GONE);
        } else {
            tvGoToWorkState.setVisibility(View.VISIBLE);
            tvGoToWorkState.setBackgroundResource(R.drawable.person_data_state_no_working_bg);
            // Missing and late punches show the apply button that onViewClick acts on; normal uses
            // the working background and hides it; any other value hides it too.
            switch (mGetPunchRecordBean.getResult().getOnWork().getOnResult()) {
                case "正常":
                    tvGoToWorkState.setBackgroundResource(R.drawable.person_data_state_working_bg);
                    tvMorningUpdateTheCard.setVisibility(View.GONE);
                    break;
                case "缺卡":
                    tvMorningUpdateTheCard.setVisibility(View.VISIBLE);
                    tvMorningUpdateTheCard.setText("申请补卡");
                    break;
                case "迟到":
                    tvMorningUpdateTheCard.setVisibility(View.VISIBLE);
                    tvMorningUpdateTheCard.setText("申请补卡");
                    break;
                default:
                    tvMorningUpdateTheCard.setVisibility(View.GONE);
            }
        }

        // Unlike the off-duty card, no wrapping row is toggled here, only the icon and the text.
        if (!TextUtils.isEmpty(mGetPunchRecordBean.getResult().getOnWork().getOnLocation())) {
            tvGoToWorkLocation.setText(mGetPunchRecordBean.getResult().getOnWork().getOnLocation());
            tvGoToWorkLocation.setVisibility(View.VISIBLE);
            ivGoToWorkLocation.setVisibility(View.VISIBLE);
        } else {
            ivGoToWorkLocation.setVisibility(View.GONE);
            tvGoToWorkLocation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // Only the calendar marks are cleared before refetching the shown month; the text in
        // mSchemeText stays.
        mSchemeDate.clear();
        // The month is zero-padded, so month 3 gives "03" and month 11 gives "11", matching the
        // yyyy-MM form built in initData.
        mYM = String.format("%d-%02d", year, month);
        getAttendanceMonth();
    }

    @Override
    public void onYearChange(int year) {
    }

    @Subscribe
    public void onEvent(GetPunchRecordBean getPunchRecordBean) {
        // Redraws both cards only. The count row and the empty-state toggles from
        // getAttendanceMonthDay stay as they were, and the mSelect fields still refer to the last
        // selected day.
        mGetPunchRecordBean = getPunchRecordBean;
        setDataToView();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered once teardown starts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
