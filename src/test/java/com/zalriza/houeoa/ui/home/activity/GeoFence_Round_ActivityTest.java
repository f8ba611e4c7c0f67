/*
 * Drives the attendance punch screen end to end against the in-process server that AppHost starts.
 * Each test logs in, opens the punch screen from the workbench at a chosen server time, taps the
 * radar button, and then checks both the punch rows the server stored and the labels the screen
 * shows. The server clock and the device position come from system properties: a test sets them
 * before punchScreen, and clock() clears them afterwards. The punches table is emptied before and
 * after every test, so the first punch a test makes is always index 0 in punchesOf and its second
 * is index 1.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.login.LoginNativeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeoFence_Round_ActivityTest {

    /**
     * Date part of server.now, computed once per class so that every punch in a test falls on the
     * same work day.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void device() {
        AppHost.server.store.table("punches").clear();
        // Granted before every test because every test opens the punch screen, which measures the
        // device position against the fence.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the system's sticky connectivity broadcast, which a device has from its start
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void clock() {
        AppHost.server.store.table("punches").clear();
        System.clearProperty("server.now");
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
    }

    /** Logs in, then opens 考勤打卡 from the workbench at the server's time of day. */
    private static Activity punchScreen(String phone, String time) {
        // This must be set before login because the screen chooses its button label from the
        // server time when it loads. For example, 08:50 gives the clock-in label and 17:00 gives
        // the clock-out label.
        System.setProperty("server.now", TODAY + " " + time);
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginNativeActivity.class));
        ((EditText) login.findViewById(R.id.id_et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.id_et_validate_code)).setText("123456");
        login.findViewById(R.id.id_button_login).performClick();
        // The workbench is the activity that the login click leads to. AppHost.follow hands back
        // that activity.
        Activity main = AppHost.follow(3000);
        main.findViewById(R.id.ll_home_attendance_card).performClick();
        Activity punch = AppHost.follow(1000);
        // This guards the navigation, so a wrong tile or a changed start-up flow fails here rather
        // than in a later label check.
        assertEquals(GeoFence_Round_Activity.class, punch.getClass());
        // Gives the screen time to load its group and today's punches before the caller reads any
        // label.
        AppHost.run(3000);
        return punch;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types a reason into the open reason popup and confirms it. */
    private static void giveReason(String reason) {
        // The latest popup is taken to be the reason prompt that the radar click just opened. A
        // test must call this only after such a click.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.cet_invite_student_input_phone)).setText(reason);
        pop.getContentView().findViewById(R.id.sure_button).performClick();
    }

    private static List<Map<String, Object>> punchesOf(String userId) {
        return AppHost.server.store.all("punches", "userId", userId);
    }

    @Test
    public void insideTheFencePunchInThenLeaveEarlyWithAReason() {
        // With the default position inside the fence, 08:50 yields a normal clock-in that asks for
        // no reason.
        Activity punch = punchScreen("13800000001", "08:50:00");
        assertEquals("考勤组：后易科技总部", text(punch, R.id.tv_attendance_group));
        assertEquals("上班打卡", text(punch, R.id.tv_punch_the_clock));
        punch.findViewById(R.id.iv_radarBg).performClick();
        AppHost.run(1500);
        Map<String, Object> in = punchesOf("1").get(0);
        assertEquals("on", in.get("type"));
        assertEquals("正常", in.get("result"));
        assertEquals("天安门广场", in.get("punchLocation"));
        // The stored distance is only checked against 200, the bound this test uses for a position
        // inside the fence.
        assertTrue(Long.parseLong(String.valueOf(in.get("distance"))) < 200);
        assertEquals("上班打卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals("正常", text(punch, R.id.tv_go_to_work_state));
        assertEquals("上班打卡时间 08:50", text(punch, R.id.tv_go_to_work_punch_time));

        // A second login on the same day. The clock-in above is kept, so the clock-out becomes row
        // 1 for user 1.
        punch = punchScreen("13800000001", "17:00:00");
        assertEquals("下班打卡", text(punch, R.id.tv_punch_the_clock));
        punch.findViewById(R.id.iv_radarBg).performClick();
        // A clock-out at 17:00 counts as leaving early and opens the reason popup. The punch is
        // sent only after the reason is confirmed.
        giveReason("家中有事");
        AppHost.run(1500);
        Map<String, Object> out = punchesOf("1").get(1);
        assertEquals("off", out.get("type"));
        assertEquals("早退", out.get("result"));
        assertEquals("家中有事", out.get("reason"));
        assertEquals("早退", text(punch, R.id.tv_go_off_work_state));
        // Once an off-duty punch exists, the afternoon button offers to update it instead of
        // punching again.
        assertEquals("更新打卡", text(punch, R.id.tv_afternoon_update_the_card));
    }

    @Test
    public void outsideTheFenceOnlyTheFieldPunchIsTaken() {
        // Moves the reported position outside the fence for both logins of this test, until
        // clock() clears it.
        System.setProperty("amap.latitude", "39.950000");
        System.setProperty("amap.longitude", "116.397500");
        Activity punch = punchScreen("13800000002", "08:40:00");
        punch.findViewById(R.id.iv_radarBg).performClick();
        AppHost.run(1500);
        // A clock-in outside the fence is refused with a toast that gives the distance to the
        // attendance point, and nothing is stored.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("您不在考勤范围内（距考勤点51"));
        assertTrue(punchesOf("2").isEmpty());

        // At 14:00 the same outside position gets the field-punch label instead. That punch asks
        // for a reason and is stored with field set to 1.
        punch = punchScreen("13800000002", "14:00:00");
        assertEquals("外勤", text(punch, R.id.tv_punch_the_clock));
        punch.findViewById(R.id.iv_radarBg).performClick();
        giveReason("客户现场拜访");
        AppHost.run(1500);
        Map<String, Object> field = punchesOf("2").get(0);
        assertEquals("1", field.get("field"));
        assertEquals("外勤", field.get("result"));
        assertEquals("客户现场拜访", field.get("reason"));
        assertEquals("外勤", text(punch, R.id.tv_go_to_work_state));
    }

    @Test
    public void afterRelocatingWalkingIntoTheFenceStillEnablesTheClockOut() {
        System.setProperty("amap.latitude", "39.950000");
        System.setProperty("amap.longitude", "116.397500");
        Activity punch = punchScreen("13800000002", "14:00:00");
        assertEquals("外勤", text(punch, R.id.tv_punch_the_clock));
        // Relocating while still outside keeps the field-punch state that the assertion above
        // checked.
        punch.findViewById(R.id.tv_relocation).performClick();
        AppHost.run(1500);

        // the user walks to the attendance point
        System.clearProperty("amap.latitude");
        // Clearing the coordinates puts the position back inside the fence.
        System.clearProperty("amap.longitude");
        // No further tap follows, so the screen must pick up the new position on its own within
        // these 5000 ms and switch to the clock-out label.
        AppHost.run(5000);
        assertEquals("下班打卡", text(punch, R.id.tv_punch_the_clock));
    }
}
