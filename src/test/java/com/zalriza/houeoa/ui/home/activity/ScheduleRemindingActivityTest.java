/*
 * Checks the schedule screen reached from the main header: its date line begins with today's month
 * and day, and its message tab lists the notices stored on the server. mainScreen is shared with
 * PersonalDataActivityTest and asserts that the login click leads to MainActivity.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.login.LoginNativeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ScheduleRemindingActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Logs in as a user does and returns the OA main screen. */
    static Activity mainScreen(String phone, String password) {
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginNativeActivity.class));
        ((EditText) login.findViewById(R.id.id_et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.id_et_validate_code)).setText(password);
        login.findViewById(R.id.id_button_login).performClick();
        // The activity the login click starts is taken as the main screen. The assertion below
        // rejects any other screen.
        Activity main = AppHost.follow(3000);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    @Test
    public void theCalendarShowsTodayAndTheMessageTabListsTheStoredNotices() {
        // Added before login and never removed. It is expected first in the list and is counted
        // among the three notices below.
        AppHost.server.store.add("notices", "title", "今天下午三点全员会议", "time", "2099-01-01 15:00");
        Activity main = mainScreen("13800000001", "123456");
        main.findViewById(R.id.header_right_layout).performClick();
        Activity schedule = AppHost.follow(1000);
        assertEquals(ScheduleRemindingActivity.class, schedule.getClass());

        Calendar today = Calendar.getInstance();
        String line = ((TextView) schedule.findViewById(R.id.tv_date_week)).getText().toString();
        // Calendar months start at zero, hence the + 1. For example, month index 2 gives the
        // prefix "3月" followed by the day.
        assertTrue(line, line.startsWith((today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日 "));

        schedule.findViewById(R.id.tv_message_notification).performClick();
        AppHost.run(1500);
        ListView notices = (ListView) schedule.findViewById(R.id.lv_message_notification);
        assertEquals(3, notices.getAdapter().getCount());
        // A null convertView makes the adapter inflate a new row, so its title can be read without
        // the list laying out.
        View first = notices.getAdapter().getView(0, null, notices);
        assertEquals("今天下午三点全员会议", ((TextView) first.findViewById(R.id.tv_notice_title)).getText().toString());
    }
}
