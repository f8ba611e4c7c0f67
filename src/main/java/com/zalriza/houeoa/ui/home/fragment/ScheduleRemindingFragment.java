/*
 * Shows a calendar and a line of text describing the selected day. initData registers this
 * fragment for selection and year callbacks, builds a marked entry for today with two labeled
 * schemes, and scrolls the calendar there. Each selection then rewrites the text with month, day
 * and weekday through a format resource.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.utils.DigitalTurnWeekUtils;

import java.util.HashMap;
import java.util.Map;

public class ScheduleRemindingFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.tv_date_week)
    TextView tvDateWeek;
    private String mSelectYear;
    @Override
    public int initContentView() {
        return R.layout.fragment_schedule_reminding;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        // The listeners are registered in initData, after the views are bound, so mCalendarView is
        // already set.
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mSelectYear = String.valueOf(mCalendarView.getCurYear());
        getDate(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // The format resource takes three strings in order: the month number, the day number, and
        // the weekday text that DigitalTurnWeekUtils derives from the calendar's week value.
        tvDateWeek.setText(String.format(getResources().getString(R.string.attendance_calendar_date_week_select),
                String.valueOf(calendar.getMonth()),
                String.valueOf(calendar.getDay()),
                String.valueOf(DigitalTurnWeekUtils.getWeekByDigital(calendar.getWeek()))));
    }

    @Override
    public void onYearChange(int year) {

    }

    private void getDate(int year, int month, int day) {
        // The calendar library looks up marked days by each Calendar's toString, so the key and
        // the value must describe the same date. That is why both are built with identical
        // arguments.
        Map<String, Calendar> map = new HashMap<>();
        map.put(getSchemeCalendar(year, month, day, -1, null).toString(),
                getSchemeCalendar(year, month, day, -1, null));
        mCalendarView.setSchemeDate(map);
        // Scrolling happens after the marks are set, so the marked day is already in place when
        // the calendar moves to today.
        mCalendarView.scrollToCalendar(year, month, day);
    }

    /**
     * Builds a day entry with the given date, color and scheme text, then attaches one empty
     * scheme and two labeled schemes in one fixed color.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(scheme);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }
}
