/*
 * Logs in as the first seeded user and checks what the main screen builds from server data: the
 * workbench attendance board, the top news and banner entries, and the profile on the mine tab.
 * One clock-in for user 3 is inserted before login so that the board has known content, and the
 * punches table is cleared again after the test.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.login.LoginNativeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void theWorkbenchShowsTodaysAttendanceAndNewsAndMineTheProfile() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Cleared before seeding so that the board counts below see only this one punch.
        AppHost.server.store.table("punches").clear();
        AppHost.server.store.add("punches", "userId", "3", "workDate", today, "type", "on", "field", "0",
                "punchTime", today + " 08:31:00", "punchLocation", "天安门广场", "result", "正常", "minutes", 0);

        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginNativeActivity.class));
        ((EditText) login.findViewById(R.id.id_et_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.id_et_validate_code)).setText("123456");
        login.findViewById(R.id.id_button_login).performClick();
        Activity main = AppHost.follow(3000);
        AppHost.run(2000);
        // EApplication must hold this main activity once login has finished.
        assertSame(main, EApplication.getmActivityMap());
        assertEquals("考勤榜", text(main, R.id.tv_one));
        // The seeded on-time clock-in makes user 3 the name on the board. The two counters below
        // follow from that single punch and change if more punches are seeded.
        assertEquals("王强", text(main, R.id.tv_home_early_to_name));
        assertEquals("1", text(main, R.id.tv_two_one));
        assertEquals("3", text(main, R.id.tv_two_two));
        // The news and banner titles are read from the store rather than written out, so the
        // checks follow the seed data.
        assertEquals(AppHost.server.store.find("news", "id", "1").get("title"), text(main, R.id.tv_home_one_houe_new));
        assertTrue(AppHost.describe(main).contains((String) AppHost.server.store.find("banners", "id", "1").get("title")));

        main.findViewById(R.id.main_tab_mine).performClick();
        AppHost.run(1500);
        assertEquals("张伟", text(main, R.id.tv_title_name));
        assertEquals("行政部", text(main, R.id.tv_department));
        // The logged-in user 1 has no punch today, so the profile shows the not-working state.
        assertEquals("未上班", text(main, R.id.tv_person_data_state_working));
    }
}
