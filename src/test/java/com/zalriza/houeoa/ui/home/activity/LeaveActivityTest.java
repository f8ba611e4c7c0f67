/*
 * Submits leave, overtime and outing forms from the workbench, then checks the stored approval
 * rows and the balances in the leave form's subtitle. Each test signs in as a different user
 * through ApprovalSteps.workbench: user 2 in 销售部, user 3 its leader, and user 1 at the top. The
 * approver therefore moves up a level each time, and the top leader has none. Balances change with
 * each submission, so the subtitle is read again from a freshly opened form to see the effect.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LeaveActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static String subtitle(Activity leave) {
        return ((TextView) leave.findViewById(R.id.tv_subtitle)).getText().toString();
    }

    /**
     * Returns the last approval stored for the user. The store keeps rows from earlier tests in
     * the class, so the newest row is the request just sent. It throws when the user has none.
     */
    private static Map<String, Object> lastRequest(String uid) {
        List<Map<String, Object>> requests = AppHost.server.store.all("approvals", "uid", uid);
        return requests.get(requests.size() - 1);
    }

    @Test
    public void aLeaveWithPictureAndCopyIsStoredWithItsApproverAndLowersTheBalance() throws Exception {
        Activity main = ApprovalSteps.workbench("2");
        Activity leave = ApprovalSteps.open(main, R.id.ll_home_application_for_leave);
        // User 2 starts with 40 hours of annual leave and no time off in lieu.
        assertEquals("剩余年假40小时，剩余调休0天", subtitle(leave));
        assertTrue(AppHost.describe(leave).contains("王强")); // 销售部's leader approves

        leave.findViewById(R.id.id_button_login).performClick();
        assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());
        AppHost.run(100);
        leave.findViewById(R.id.tv_type_of_ask_for_leave).performClick();
        // Index 7 of the type list is 事假, stored as LT0008.
        ApprovalSteps.pickType(7);
        assertEquals("事假", ((TextView) leave.findViewById(R.id.tv_type_of_ask_for_leave)).getText().toString());
        ApprovalSteps.pickTime(leave.findViewById(R.id.tv_start_time), 0);
        ApprovalSteps.pickTime(leave.findViewById(R.id.tv_end_time), 1);
        ((EditText) leave.findViewById(R.id.et_leave_days_of_travel)).setText("8");
        ((EditText) leave.findViewById(R.id.et_reason_for_leave)).setText("家中有事");
        // The stored path of this picture is checked against the ossFiles table at the end.
        ApprovalSteps.attachPicture(leave, (GridView) leave.findViewById(R.id.gv_upload_pic), "note.png");

        // 抄送人: 后易科技 › 行政部 › 张伟 in the organisation tree, then 确定
        ApprovalSteps.tapItem((GridView) leave.findViewById(R.id.gv_a_copy_of_a_person), 0);
        Activity tree = AppHost.follow(1000);
        AppHost.run(500);
        ApprovalSteps.tapTile((GridView) tree.findViewById(R.id.gv_organizational_list), 0, R.id.tv_next_level);
        Activity company = AppHost.follow(1000);
        ApprovalSteps.tapTile((GridView) company.findViewById(R.id.gv_organizational_list), 0, R.id.tv_next_level);
        Activity office = AppHost.follow(1000);
        ApprovalSteps.tapItem((GridView) office.findViewById(R.id.gv_user_under_department), 0);
        AppHost.run(100);
        office.findViewById(R.id.header_right_text).performClick();
        AppHost.run(300);
        // Confirming closes all three tree screens at once and hands the chosen person back to the
        // form.
        assertTrue(tree.isFinishing() && company.isFinishing() && office.isFinishing());
        assertTrue(AppHost.describe(leave).contains("张伟"));

        AppHost.run(100);
        leave.findViewById(R.id.id_button_login).performClick();
        AppHost.run(1000);
        assertEquals("提交成功，等待王强审批", ShadowToast.getTextOfLatestToast());
        assertTrue(leave.isFinishing());
        Map<String, Object> stored = lastRequest("2");
        assertEquals("SP_LEAVE", stored.get("processKey"));
        assertEquals("LT0008", stored.get("leaveType"));
        // The 8 typed into the length field is stored as the string "8", and it lowers the annual
        // balance from 40 to 32 hours below.
        assertEquals("8", stored.get("timeLength"));
        assertEquals(Arrays.asList("3"), stored.get("approverIds"));
        assertEquals(Arrays.asList("1"), stored.get("ccUserIds"));
        String picture = ((List<?>) stored.get("pictures")).get(0).toString();
        // The stored picture path must match an uploaded file row.
        assertNotNull(AppHost.server.store.find("ossFiles", "filePath", picture));

        assertEquals("剩余年假32小时，剩余调休0天", subtitle(ApprovalSteps.open(main, R.id.ll_home_application_for_leave)));
    }

    @Test
    public void overtimeEarnsTimeOffInLieuThatTheLeaveFormShows() throws Exception {
        Activity main = ApprovalSteps.workbench("3");
        Activity overtime = ApprovalSteps.open(main, R.id.ll_home_overtime_application);
        assertEquals("加班", ((TextView) overtime.findViewById(R.id.header_title)).getText().toString());
        ApprovalSteps.pickTime(overtime.findViewById(R.id.tv_start_time), 0);
        ApprovalSteps.pickTime(overtime.findViewById(R.id.tv_end_time), 0);
        ((EditText) overtime.findViewById(R.id.et_leave_days_of_travel)).setText("12");
        AppHost.run(100);
        overtime.findViewById(R.id.id_button_login).performClick();
        // Overtime needs no type, but an empty reason still stops the submission with this toast.
        assertEquals("请输入请假事由", ShadowToast.getTextOfLatestToast());
        ((EditText) overtime.findViewById(R.id.et_reason_for_leave)).setText("赶制投标文件");
        AppHost.run(100);
        overtime.findViewById(R.id.id_button_login).performClick();
        AppHost.run(1000);
        assertTrue(overtime.isFinishing());
        Map<String, Object> stored = lastRequest("3");
        assertEquals("SP_WORKOVER", stored.get("processKey"));
        assertEquals("赶制投标文件", stored.get("reason"));
        assertEquals(Arrays.asList("1"), stored.get("approverIds")); // the manager's request goes up to 后易科技's leader

        // User 3's 12 overtime hours show as 1.5 days in lieu, at 8 hours a day (12 / 8 = 1.5). 56
        // hours is that user's annual balance.
        assertEquals("剩余年假56小时，剩余调休1.5天", subtitle(ApprovalSteps.open(main, R.id.ll_home_application_for_leave)));
    }

    @Test
    public void anOutingOfTheTopLeaderNeedsNoApprover() throws Exception {
        // User 1 has no one above, so the outing is stored as already approved and the toast names
        // no approver.
        Activity main = ApprovalSteps.workbench("1");
        Activity outing = ApprovalSteps.open(main, R.id.ll_home_go_out);
        assertEquals("外出事由", ((TextView) outing.findViewById(R.id.tv_reason_for_leave)).getText().toString());
        ApprovalSteps.pickTime(outing.findViewById(R.id.tv_start_time), 0);
        ApprovalSteps.pickTime(outing.findViewById(R.id.tv_end_time), 0);
        ((EditText) outing.findViewById(R.id.et_leave_days_of_travel)).setText("2");
        ((EditText) outing.findViewById(R.id.et_reason_for_leave)).setText("拜访客户");
        AppHost.run(100);
        outing.findViewById(R.id.id_button_login).performClick();
        AppHost.run(1000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = lastRequest("1");
        assertEquals("SP_GOOUT", stored.get("processKey"));
        assertEquals("拜访客户", stored.get("reason"));
        assertEquals("已通过", stored.get("status"));
    }
}
