/*
 * Drives the weekly-report flow end to end under Robolectric, against the server AppHost starts in
 * process. The main screen's schedule-report tile opens a web page, and the page's JS bridge opens
 * ScheduleReportActivity. The test attaches a picture, fills the form and submits it, then checks
 * the stored diary row. Each AppHost.follow picks up the activity started by the step just before
 * it, so the steps only work in this order.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.ui.home.homejs.HomeJs;
import com.zalriza.houeoa.ui.web.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScheduleReportActivityTest {

    /**
     * Starts the server once for the class, because signing in on the main screen already calls
     * it.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aWeeklyReportWrittenFromTheReportPageIsStoredWithItsPictureAndThePageListsItAgain() throws Exception {
        Activity main = ScheduleRemindingActivityTest.mainScreen("13800000003", "654321");
        main.findViewById(R.id.ll_home_schedule_report).performClick();
        Activity page = AppHost.follow(1000);
        assertEquals(WebActivity.class, page.getClass());
        new HomeJs(page).writeWeekly(); // the page's "写周报" button calls android.writeWeekly()
        Activity report = AppHost.follow(1000);
        assertEquals(ScheduleReportActivity.class, report.getClass());
        ApprovalSteps.attachPicture(report, (AdapterView<?>) report.findViewById(R.id.gv_upload_pic), "week.png");
        // The picture step started an album intent that attachPicture has already answered.
        // Draining it here stops it from being taken as the next started activity when
        // AppHost.follow runs after submitting.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the album, answered above

        ((EditText) report.findViewById(R.id.et_finish_the_work_this_week)).setText("完成客户拜访5家");
        report.findViewById(R.id.tv_submit).performClick();
        // Only this week's finished work is filled in, so submit is refused with the
        // unfinished-work prompt. That field is checked before the empty next-week plan.
        assertEquals(report.getString(R.string.et_not_completed_this_week), ShadowToast.getTextOfLatestToast());

        AppHost.run(100); // Butter Knife takes the next click after the main looper ran
        ((EditText) report.findViewById(R.id.et_not_completed_this_week)).setText("合同审核");
        ((EditText) report.findViewById(R.id.et_next_weeks_work_plan)).setText("跟进两家意向客户");
        report.findViewById(R.id.tv_submit).performClick();
        // After a valid submit the form opens the report list page again, with the schedule-report
        // URL as its webUrl extra.
        Activity list = AppHost.follow(2000);
        assertEquals(WebActivity.class, list.getClass());
        assertEquals(Constant.SCHEDULE_REPORT, list.getIntent().getStringExtra("webUrl"));
        assertEquals("周报填写完成", ShadowToast.getTextOfLatestToast());
        // Exactly one diary row exists for user 3, of type "2". Its imgPath equals the path the
        // upload stored for week.png, which shows the picture was uploaded before the diary was
        // saved.
        List<Map<String, Object>> diaries = AppHost.server.store.all("diaries", "userId", "3");
        assertEquals(1, diaries.size());
        assertEquals("2", diaries.get(0).get("type"));
        assertEquals("合同审核", diaries.get(0).get("unfinishedWork"));
        assertEquals("跟进两家意向客户", diaries.get(0).get("workPlan"));
        assertEquals(AppHost.server.store.find("ossFiles", "fileName", "week.png").get("filePath"), diaries.get(0).get("imgPath"));
    }
}
