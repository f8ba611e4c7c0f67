/*
 * Checks the two profile views: the mine tab for the logged-in user, and the profile screen opened
 * with a userId extra for a colleague. It reuses ScheduleRemindingActivityTest.mainScreen to log
 * in. It adds a clock-in for user 3 only while that profile loads, so the colleague shows as at
 * work.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theMineTabShowsTheUserAndAColleaguesProfileShowsTheColleague() {
        Activity main = ScheduleRemindingActivityTest.mainScreen("13800000001", "123456");
        main.findViewById(R.id.main_tab_mine).performClick();
        AppHost.run(1500);
        assertEquals("张伟", text(main, R.id.tv_title_name));
        assertEquals("行政部", text(main, R.id.tv_department));

        // a person tapped in 组织架构 or found by the staff search, punched in today
        Map<String, Object> punch = AppHost.server.store.add("punches", "userId", "3", "type", "on",
                "workDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // The profile screen takes the colleague's id as the userId string extra and loads that
        // user from the server.
        Activity profile = AppHost.launch(new Intent(main, PersonalDataActivity.class).putExtra("userId", "3"));
        AppHost.run(1500);
        // Removed once the screen has loaded and before the assertions, so a failing check still
        // leaves the punches table as it was.
        AppHost.server.store.table("punches").remove(punch);
        assertEquals("上班中", text(profile, R.id.tv_person_data_state_working));
        assertEquals("王强", text(profile, R.id.tv_name));
        assertEquals("13800000003", text(profile, R.id.tv_personal_data_icon_phone));
        assertEquals("wangqiang@houe.example", text(profile, R.id.tv_personal_data_icon_email));
        assertEquals("销售部", text(profile, R.id.tv_personal_data_icon_department));
        assertEquals("销售经理", text(profile, R.id.tv_personal_data_icon_position));
    }
}
