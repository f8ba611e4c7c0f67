/*
 * Checks the day's attendance details screen. Punches are seeded directly into the server's
 * punches table. User 1 signs in through the login screen, and the test reads back the count for
 * each result kind and the list under each tab. The after-hook empties the punches table, so
 * punches seeded here never reach later tests. The second test checks that when a second tab is
 * chosen before the first tab's reply arrives, only the second tab's people are shown.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.UserList;
import com.zalriza.houeoa.ui.login.LoginNativeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AttendanceDetailsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void noPunchesLeft() {
        AppHost.server.store.table("punches").clear();
    }

    private static void punch(String userId, String day, String type, String time, String result) {
        // Every punch gets the same location, and its punchTime is the day and the time joined by
        // a space.
        AppHost.server.store.add("punches", "userId", userId, "workDate", day, "type", type, "field", "0",
                "punchTime", day + " " + time, "punchLocation", "天安门广场", "result", result, "minutes", 0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Today 张伟 (1) punched on time and 王强 (3) late; 张伟 signs in and opens the day's details from 工作台. */
    private static Activity openDetails() {
        // Today is formatted as yyyy-MM-dd, the form the workDate column holds, so the screen
        // treats these punches as today's.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Cleared here as well as after each test, so the two seeds are the only punches even when
        // an earlier class left some behind.
        AppHost.server.store.table("punches").clear();
        punch("1", today, "on", "08:55:00", "正常");
        punch("3", today, "on", "09:20:00", "迟到");

        // Signing in goes through the real login screen with phone and code, not a stored token.
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginNativeActivity.class));
        ((EditText) login.findViewById(R.id.id_et_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.id_et_validate_code)).setText("123456");
        login.findViewById(R.id.id_button_login).performClick();
        // Up to 3000 ms are allowed for the main screen after login; its punch-count shortcut then
        // opens the details screen.
        AppHost.follow(3000).findViewById(R.id.ll_home_number_of_punching).performClick();
        Activity details = AppHost.follow(1000);
        AppHost.run(1500);
        return details;
    }

    @Test
    public void theDaysDetailsCountEachKindAndTheTabsFilterThePeople() {
        Activity details = openDetails();
        assertEquals(AttendanceDetailsActivity.class, details.getClass());
        // Two users punched, one late and one on time; a third user has no punch, which gives
        // 未打卡(1) and a full list of 3.
        assertEquals("全部打卡(2)", text(details, R.id.tv_all_have_been_punched_in));
        assertEquals("迟到(1)", text(details, R.id.tv_late));
        assertEquals("正常(1)", text(details, R.id.tv_normal_punch_card));
        assertEquals("未打卡(1)", text(details, R.id.tv_no_punch_card));
        ListView people = (ListView) details.findViewById(R.id.lv_check_work_attendance);
        assertEquals(3, people.getAdapter().getCount());

        details.findViewById(R.id.tv_late).performClick();
        AppHost.run(1500);
        // The late tab leaves only the late user, whose item carries the 迟到 on-duty result.
        assertEquals(1, people.getAdapter().getCount());
        UserList late = (UserList) people.getAdapter().getItem(0);
        assertEquals("王强", late.getUserName());
        assertEquals("迟到", late.getOnresult());
    }

    @Test
    public void aTabChosenWhileTheLastOneIsStillLoadingShowsOnlyItsOwnPeople() {
        Activity details = openDetails();
        ListView people = (ListView) details.findViewById(R.id.lv_check_work_attendance);
        assertEquals(3, people.getAdapter().getCount());

        // 迟到, then 正常 before the 迟到 reply is in (ButterKnife takes one click per looper pass)
        details.findViewById(R.id.tv_late).performClick();
        // Only the work already queued runs here, with no 1500 ms wait, so the 迟到 request is still
        // waiting for its reply when 正常 is tapped.
        ShadowLooper.idleMainLooper();
        details.findViewById(R.id.tv_normal_punch_card).performClick();
        AppHost.run(1500);
        // One row showing 正常 means the late reply, handled afterwards, did not replace the normal
        // tab's list.
        assertEquals(1, people.getAdapter().getCount());
        assertEquals("正常", ((UserList) people.getAdapter().getItem(0)).getOnresult());
    }
}
