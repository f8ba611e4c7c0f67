/*
 * Fills in and submits a seal request as user 2, then checks the row stored under SP_CHAPTER. The
 * form first refuses to submit without a seal type. The copy list is built by ticking a department
 * in the organisation tree. The stored type code, reason, times, approvers and copied users are
 * then compared with what the form showed.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;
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
public class ApplicationForPrintingActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aSealRequestIsStoredWithItsSealTypeTimesAndADepartmentInCopy() throws Exception {
        Activity main = ApprovalSteps.workbench("2");
        Activity form = ApprovalSteps.open(main, R.id.ll_home_application_for_printing);
        String shown = AppHost.describe(form);
        // 王强 is the first-level approver, named in the success toast, and 张伟 the second;
        // approverIds below keep that order.
        assertTrue(shown, shown.contains("王强") && shown.contains("张伟")); // two levels of leaders approve a seal

        ApprovalSteps.pickTime(form.findViewById(R.id.tv_start_time), 0);
        ApprovalSteps.pickTime(form.findViewById(R.id.tv_end_time), 1);
        ((EditText) form.findViewById(R.id.et_reason_for_leave)).setText("签订年度供货合同");
        AppHost.run(100);
        form.findViewById(R.id.id_button_login).performClick();
        assertEquals("请选择用印类型", ShadowToast.getTextOfLatestToast());
        AppHost.run(100);
        form.findViewById(R.id.tv_type_of_ask_for_leave).performClick();
        // Index 1 of the type list is 合同章, stored as code CT0002.
        ApprovalSteps.pickType(1);
        assertEquals("合同章", ((TextView) form.findViewById(R.id.tv_type_of_ask_for_leave)).getText().toString());

        // 抄送人: the whole 销售部, ticked in the organisation tree
        ApprovalSteps.tapItem((GridView) form.findViewById(R.id.gv_a_copy_of_a_person), 0);
        Activity tree = AppHost.follow(1000);
        AppHost.run(500);
        ApprovalSteps.tapTile((GridView) tree.findViewById(R.id.gv_organizational_list), 0, R.id.tv_next_level);
        Activity company = AppHost.follow(1000);
        // Item 1 is 销售部. Ticking it counts its two people in the 确定 label.
        ApprovalSteps.tapItem((GridView) company.findViewById(R.id.gv_organizational_list), 1);
        AppHost.run(500);
        assertEquals("确定(2)", ((TextView) company.findViewById(R.id.header_right_text)).getText().toString());
        company.findViewById(R.id.ll_full_selection_staff).performClick(); // 全选 takes the whole company, then none
        AppHost.run(500);
        assertEquals("确定(3)", ((TextView) company.findViewById(R.id.header_right_text)).getText().toString());
        company.findViewById(R.id.ll_full_selection_staff).performClick();
        AppHost.run(500);
        assertEquals("确定(0)", ((TextView) company.findViewById(R.id.header_right_text)).getText().toString());
        // The second 全选 tap cleared everything, so 销售部 is ticked again before confirming.
        ApprovalSteps.tapItem((GridView) company.findViewById(R.id.gv_organizational_list), 1);
        AppHost.run(500);
        company.findViewById(R.id.header_right_text).performClick();
        AppHost.run(300);

        AppHost.run(100);
        form.findViewById(R.id.id_button_login).performClick();
        AppHost.run(1000);
        assertEquals("提交成功，等待王强审批", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The store lives as long as the server started in server(), so the last SP_CHAPTER row is
        // the one just sent.
        List<Map<String, Object>> requests = AppHost.server.store.all("approvals", "processKey", "SP_CHAPTER");
        Map<String, Object> stored = requests.get(requests.size() - 1);
        assertEquals("CT0002", stored.get("reqType"));
        assertEquals("签订年度供货合同", stored.get("reason"));
        assertEquals(((TextView) form.findViewById(R.id.tv_start_time)).getText().toString(), stored.get("startTime"));
        assertEquals(((TextView) form.findViewById(R.id.tv_end_time)).getText().toString(), stored.get("endTime"));
        // Approvers are stored in level order, 王强 (3) first. The copy list holds both people of
        // 销售部, ids 2 and 3, so it includes the requester.
        assertEquals(Arrays.asList("3", "1"), stored.get("approverIds"));
        assertEquals(Arrays.asList("2", "3"), stored.get("ccUserIds"));
    }
}
