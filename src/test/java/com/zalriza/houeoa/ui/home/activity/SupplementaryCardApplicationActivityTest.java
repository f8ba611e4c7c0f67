/*
 * Files a card-patch approval. The form is launched with a day's time as the "time" extra and
 * first shows the approver loaded from the server. It refuses an empty reason, takes a new time
 * from the picker, and on submit finishes after storing an approval with processKey SP_PATCHCARD.
 * ApprovalSteps.workbench("2") signs in before the form opens.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SupplementaryCardApplicationActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aCardPatchForTheMissedPunchIsStoredWithItsApprover() throws Exception {
        Activity main = ApprovalSteps.workbench("2");
        // as the attendance calendar opens it for a day's 申请补卡: the day and the on-duty time
        Activity form = AppHost.launch(new Intent(main, SupplementaryCardApplicationActivity.class).putExtra("time", "2024-09-02 09:00:00"));
        // Waits for the approver request so the approver's name is on screen before the screen
        // text is read.
        AppHost.run(500);
        assertTrue(AppHost.describe(form).contains("王强"));
        assertEquals("2024-09-02 09:00:00", ((TextView) form.findViewById(R.id.tv_card_time)).getText().toString());
        form.findViewById(R.id.id_button_login).performClick();
        assertEquals("请输入补卡事由", ShadowToast.getTextOfLatestToast());
        // the picker has no seconds wheel: the picked minute is kept, with seconds 00
        String minute = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        // An offset of 0 leaves the picker at the current time, so the expected value is this
        // minute followed by ":00".
        ApprovalSteps.pickTime(form.findViewById(R.id.tv_card_time), 0);
        assertEquals(minute + ":00", ((TextView) form.findViewById(R.id.tv_card_time)).getText().toString());

        ((EditText) form.findViewById(R.id.et_reason_for_leave)).setText("外出拜访客户忘记打卡");
        form.findViewById(R.id.id_button_login).performClick();
        AppHost.run(1000);
        assertTrue(form.isFinishing());
        List<Map<String, Object>> requests = AppHost.server.store.all("approvals", "processKey", "SP_PATCHCARD");
        // The newest SP_PATCHCARD row is the one this submit stored, since the store can already
        // hold earlier ones.
        Map<String, Object> stored = requests.get(requests.size() - 1);
        assertEquals(minute + ":00", stored.get("cardTime"));
        assertEquals("外出拜访客户忘记打卡", stored.get("reason"));
        // approverIds is a list holding only "3", the approver the form showed.
        assertEquals(Arrays.asList("3"), stored.get("approverIds"));
    }
}
