/*
 * Seeds two punches for user 1 on the first Monday of last month: in late, out on time. The user
 * signs in and opens the calendar screen from the workbench. The test scrolls the calendar to that
 * day and checks the day's state, punch count, hours and off-duty time. It then moves to the
 * following day, which has no punch, and checks that its 申请补卡 opens the card form prefilled with
 * that day and the on-duty time from the month reply. The after-hook clears the punches table.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.login.LoginNativeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void noPunchesLeft() {
        AppHost.server.store.table("punches").clear();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherMonthShowsEachDaysStateAndAPickedDaysPunches() {
        // the first Monday of last month: in late, out on time
        Calendar day = Calendar.getInstance();
        // Steps back one month and starts from day 1; the loop then walks forward to the first
        // Monday. If day 1 is a Thursday, for example, four days are added.
        day.add(Calendar.MONTH, -1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) day.add(Calendar.DAY_OF_MONTH, 1);
        // yyyy-MM-dd matches the workDate form that the store holds.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        AppHost.server.store.table("punches").clear();
        AppHost.server.store.add("punches", "userId", "1", "workDate", date, "type", "on", "field", "0",
                "punchTime", date + " 09:12:00", "punchLocation", "天安门广场", "result", "迟到", "minutes", 12);
        AppHost.server.store.add("punches", "userId", "1", "workDate", date, "type", "off", "field", "0",
                "punchTime", date + " 18:05:00", "punchLocation", "天安门广场", "result", "正常", "minutes", 0);

        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginNativeActivity.class));
        ((EditText) login.findViewById(R.id.id_et_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.id_et_validate_code)).setText("123456");
        login.findViewById(R.id.id_button_login).performClick();
        Activity main = AppHost.follow(3000);
        main.findViewById(R.id.ll_home_supplementary_card_application).performClick();
        Activity custom = AppHost.follow(1000);
        assertEquals(CustomActivity.class, custom.getClass());
        // Gives the screen time to load the current month before the name is read.
        AppHost.run(1500);
        assertEquals("张伟", text(custom, R.id.tv_name));

        ((CalendarView) custom.findViewById(R.id.calendarView)).scrollToCalendar(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        // Scrolling to another month loads that month's punches, hence the wait.
        AppHost.run(1500);
        assertEquals("迟到", text(custom, R.id.tv_maillist_name));
        // From 09:12 to 18:05 is 8 h 53 min, about 8.88 hours, shown to one decimal as 8.9.
        assertEquals("今日打卡2次，工时共计8.9小时", text(custom, R.id.tv_number_of_punch_cards));
        assertEquals("迟到", text(custom, R.id.tv_go_to_work_state));
        // A late on-duty punch offers the 申请补卡 action.
        assertEquals("申请补卡", text(custom, R.id.tv_morning_update_the_card));
        assertEquals("下班打卡时间 18:05", text(custom, R.id.tv_go_off_work_punch_time));

        // the Tuesday after has no punch (缺卡); 考勤打卡 was never opened in this install, yet its
        // 申请补卡 hands the form the day and the on-duty time of the month reply
        day.add(Calendar.DAY_OF_MONTH, 1);
        ((CalendarView) custom.findViewById(R.id.calendarView)).scrollToCalendar(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        // The Tuesday after the Monday is still in last month, so no new month load is needed; the
        // wait covers the day switch.
        AppHost.run(1500);
        assertEquals("缺卡", text(custom, R.id.tv_go_to_work_state));
        custom.findViewById(R.id.tv_morning_update_the_card).performClick();
        Activity form = AppHost.follow(1000);
        // The form's card time is the chosen day plus 09:00, the on-duty time from the month
        // reply.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 09:00", text(form, R.id.tv_card_time));
    }
}
