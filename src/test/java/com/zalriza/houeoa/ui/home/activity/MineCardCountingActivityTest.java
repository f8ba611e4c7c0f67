/*
 * Checks the attendance statistics against punches and approvals written straight into the
 * server's store. Each test signs in through the native login screen after mainScreen resets
 * today's punches to two: user 1 on time and user 3 twenty minutes late. The first test reads a
 * leader's day, month and own pages. The second closes the screen before its replies arrive and
 * expects no toast. The third checks that a user with role US0005 gets only the own-record page.
 * Approvals a test adds are removed at its end, and punches are cleared after each test.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.MonthlyStatisticsBean;
import com.zalriza.houeoa.ui.login.LoginNativeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MineCardCountingActivityTest {

    /**
     * Formatted once when the class loads, in the default time zone, so every punch and approval
     * date falls on the day the run starts.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void noPunchesLeft() {
        AppHost.server.store.table("punches").clear();
    }

    private static Activity mainScreen(String phone) {
        // Cleared first, so the screen sees exactly these two punches whatever ran before.
        AppHost.server.store.table("punches").clear();
        AppHost.server.store.add("punches", "userId", "1", "workDate", TODAY, "type", "on", "field", "0",
                "punchTime", TODAY + " 08:55:00", "punchLocation", "天安门广场", "result", "正常", "minutes", 0);
        AppHost.server.store.add("punches", "userId", "3", "workDate", TODAY, "type", "on", "field", "0",
                "punchTime", TODAY + " 09:20:00", "punchLocation", "天安门广场", "result", "迟到", "minutes", 20);
        // Logs in with the given phone and code 123456; follow(3000) returns the main screen that
        // the login leads to.
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginNativeActivity.class));
        ((EditText) login.findViewById(R.id.id_et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.id_et_validate_code)).setText("123456");
        login.findViewById(R.id.id_button_login).performClick();
        Activity main = AppHost.follow(3000);
        AppHost.run(1000);
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aLeaderSeesTheDayTheMonthAndHisOwnRecordComputedFromThePunches() {
        Activity main = mainScreen("13800000001");
        // A full 8-hour LT0001 leave for user 3 today, counted as 调休 in the month list below.
        Map<String, Object> timeOff = AppHost.server.store.add("approvals", "processKey", "SP_LEAVE", "uid", "3", "leaveType", "LT0001",
                "startTime", TODAY + " 09:00", "endTime", TODAY + " 18:00", "timeLength", "8");
        main.findViewById(R.id.main_tab_mine).performClick();
        AppHost.run(500);
        main.findViewById(R.id.rl_my_attendance_statistics).performClick();
        Activity stats = AppHost.follow(1000);
        assertEquals(MineCardCountingActivity.class, stats.getClass());
        AppHost.run(2000);
        ViewPager pages = (ViewPager) stats.findViewById(R.id.vp_card_counting);
        // A leader gets three pages: day, month and 我的.
        assertEquals(3, pages.getAdapter().getCount());
        // 日统计
        assertEquals("2/3", text(stats, R.id.tv_car_total));
        assertEquals("1", text(stats, R.id.tv_not_hit_the_card_number));
        assertEquals("1", text(stats, R.id.tv_late));
        assertEquals("1", text(stats, R.id.tv_early_to_the_list));
        // 月统计: one of three came late this month
        MonthlyStatisticsBean late = (MonthlyStatisticsBean) ((ListView) stats.findViewById(R.id.lv_monthly_statistics)).getAdapter().getItem(1);
        assertEquals("迟到", late.getType());
        assertEquals(1, late.getNumber());
        assertEquals(3, late.getTotal());
        // and one took 调休 (王强, today)
        MonthlyStatisticsBean rest = (MonthlyStatisticsBean) ((ListView) stats.findViewById(R.id.lv_monthly_statistics)).getAdapter().getItem(4);
        assertEquals("调休", rest.getType());
        assertEquals(1, rest.getNumber());
        // Removed here so later tests see the store as before; the page has already read the row.
        AppHost.server.store.table("approvals").remove(timeOff);
        // 我的
        pages.setCurrentItem(2);
        AppHost.run(1500);
        String mine = AppHost.describe(stats);
        // User 1's on-time punch today gives one day of attendance.
        assertTrue(mine, mine.contains("出勤/1天"));
    }

    @Test
    public void leavingTheStatisticsBeforeTheirRepliesComeShowsNoError() {
        Activity main = mainScreen("13800000001");
        main.findViewById(R.id.main_tab_mine).performClick();
        AppHost.run(500);
        main.findViewById(R.id.rl_my_attendance_statistics).performClick();
        // The intent the tap started is taken without following it. A separate instance is built
        // from that intent and torn down at once.
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Toast before = ShadowToast.getLatestToast();
        Robolectric.buildActivity(MineCardCountingActivity.class, open).setup().pause().stop().destroy(); // back at once
        AppHost.run(1500); // the day's, month's and own replies reach the closed pages
        // The same Toast object means no reply that arrived after destroy raised a toast.
        assertSame(before, ShadowToast.getLatestToast());
    }

    @Test
    public void roleUS0005SeesOnlyItsOwnRecord() {
        // 12 hours of overtime this year, 4 of them taken as 调休 today: 剩余调休 1 day on the workbench, 调休 1 day in 我的
        List<Map<String, Object>> requests = Arrays.asList(
                AppHost.server.store.add("approvals", "processKey", "SP_WORKOVER", "uid", "2", "startTime", TODAY + " 18:00", "timeLength", "12"),
                AppHost.server.store.add("approvals", "processKey", "SP_LEAVE", "uid", "2", "leaveType", "LT0001",
                        "startTime", TODAY + " 09:00", "endTime", TODAY + " 13:00", "timeLength", "4"));
        Activity main = mainScreen("13800000002");
        assertEquals("剩余调休", text(main, R.id.tv_type_three));
        // 12 overtime hours less the 4 taken leave 8 hours, shown as 1 day.
        assertEquals("1", text(main, R.id.tv_three_number));
        main.findViewById(R.id.ll_home_number_of_punching).performClick();
        Activity stats = AppHost.follow(1000);
        assertEquals(MineCardCountingActivity.class, stats.getClass());
        AppHost.run(1500);
        // Only one page, with its tab strip hidden.
        assertEquals(1, ((ViewPager) stats.findViewById(R.id.vp_card_counting)).getAdapter().getCount());
        assertEquals(View.GONE, stats.findViewById(R.id.fragment_card_counting_tabs).getVisibility());
        String mine = AppHost.describe(stats);
        // User 2 has no punch today, so 0 days of attendance.
        assertTrue(mine, mine.contains("出勤/0天"));
        RecyclerView record = (RecyclerView) stats.findViewById(R.id.tree_view);
        // Scrolling to the last row binds it, so its 调休 text and today's date show up in the
        // description.
        record.scrollToPosition(record.getAdapter().getItemCount() - 1);
        AppHost.run(200);
        mine = AppHost.describe(stats);
        assertTrue(mine, mine.contains("调休/1天") && mine.contains(TODAY));
        // Removing both rows keeps the balances unchanged for other tests.
        AppHost.server.store.table("approvals").removeAll(requests);
    }
}
