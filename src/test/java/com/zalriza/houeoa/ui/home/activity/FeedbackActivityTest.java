/*
 * Signs user 1 in and opens the feedback screen from the mine tab. The test checks that an empty
 * feedback is refused, with a toast and nothing stored. It then types a message, submits it, and
 * expects exactly one row in the server's feedback table holding that text.
 */
package com.zalriza.houeoa.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void anEmptyFeedbackIsRefusedAndATypedOneIsStored() {
        Activity main = ScheduleRemindingActivityTest.mainScreen("13800000001", "123456");
        main.findViewById(R.id.main_tab_mine).performClick();
        AppHost.run(300);
        // The rl_recommend_others_to_use row is the one that opens the feedback screen.
        main.findViewById(R.id.rl_recommend_others_to_use).performClick();
        Activity feedback = AppHost.follow(1000);
        assertEquals(FeedbackActivity.class, feedback.getClass());

        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        AppHost.run(500);
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        // The refused submit must not reach the server.
        assertTrue(AppHost.server.store.all("feedback", "userId", "1").isEmpty());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望审批能加上撤回功能");
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        AppHost.run(1000);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        List<Map<String, Object>> stored = AppHost.server.store.all("feedback", "userId", "1");
        // Only one row is stored, so the earlier empty submit left nothing.
        assertEquals(1, stored.size());
        assertEquals("希望审批能加上撤回功能", stored.get(0).get("content"));
    }
}
