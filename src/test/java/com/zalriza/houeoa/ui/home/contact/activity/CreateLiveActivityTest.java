/*
 * Covers applying for a live broadcast from the home tab's live tile: reading the rules page,
 * picking and cropping a cover, filling in title and times, agreeing to the rules, then confirming
 * a phone number with an SMS code. After that the row is stored and listed under my lives. The
 * second test checks the form's refusals in order: no start date, a start less than half an hour
 * ahead, and an end less than an hour after the start, with no row stored. fill writes the picker
 * text views directly, so the form reads whatever strings they hold.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.ui.home.PostsSteps;
import com.zalriza.houeoa.ui.home.details.CreateRulesActivity;
import com.zalriza.houeoa.ui.home.fragment.LeadsSession;
import com.zalriza.houeoa.ui.home.fragment.activity.MyLiveActivity;
import com.zalriza.houeoa.ui.login.ValidatePhoneNumActivity;
import com.zalriza.houeoa.utils.GotoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreateLiveActivityTest {

    /**
     * Milliseconds in an hour, used to place start and end times relative to now.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aLiveAppliedForWithItsCoverAndCheckedPhoneIsAmongMyLives() throws Exception {
        HomeActivity home = HoueSteps.home("1");
        LeadsSession.signIn("1");
        HoueSteps.shownTab(home).getView().findViewById(R.id.id_tv_live).performClick(); // 首页 直播
        Activity live = AppHost.follow(1000);
        assertEquals(CreateLiveActivity.class, live.getClass());

        live.findViewById(R.id.create_rules).performClick();
        // The rules page opens on top, and the test then goes back to the live form it still
        // holds.
        Activity rules = AppHost.follow(1500);
        assertEquals(CreateRulesActivity.class, rules.getClass());
        assertEquals("直播创建规则", ((TextView) rules.findViewById(R.id.header_title)).getText().toString());

        live.findViewById(R.id.id_ll_add_cover).performClick();
        // PostsSteps builds a 200 by 120 picture and feeds it to the picker. crop then answers the
        // crop step, after which the cover frame is shown.
        PostsSteps.pick(live, PostsSteps.photo("cover.png", 200, 120));
        PostsSteps.crop(live); // cropped to the cover's slot
        assertTrue(live.findViewById(R.id.id_fl_cover).isShown());

        fill(live, "管理者的一周", System.currentTimeMillis() + 2 * HOUR, System.currentTimeMillis() + 4 * HOUR);
        live.findViewById(R.id.header_right_layout).performClick();
        // The first submit is refused because the rules box is not ticked. Ticking iv_yidu lets
        // the second submit go on to phone validation.
        assertEquals("请阅读并同意创建规则！", ShadowToast.getTextOfLatestToast());
        live.findViewById(R.id.iv_yidu).performClick();
        live.findViewById(R.id.header_right_layout).performClick();
        Activity phone = AppHost.follow(1000);
        assertEquals(ValidatePhoneNumActivity.class, phone.getClass());

        ((EditText) phone.findViewById(R.id.id_et_phone_number)).setText("13800000001");
        phone.findViewById(R.id.id_tv_validate_code).performClick();
        AppHost.run(1000);
        // The code is read from the server's smsCodes row for the number entered, standing in for
        // the SMS the user would receive.
        String code = (String) AppHost.server.store.find("smsCodes", "phone", "13800000001").get("code");
        ((EditText) phone.findViewById(R.id.id_et_validate_code)).setText(code);
        // The upload count before submitting is the index of the first upload this submit adds,
        // which is the cover. The img check compares against that row.
        int uploads = AppHost.server.store.table("uploads").size();
        phone.findViewById(R.id.id_button_register).performClick();
        AppHost.run(2000);

        Map<String, Object> row = AppHost.server.store.find("lives", "title", "管理者的一周");
        assertEquals("1", row.get("uid"));
        assertEquals("0", row.get("apply_from"));
        assertEquals("13800000001", row.get("mobile"));
        assertEquals(AppHost.server.store.table("uploads").get(uploads).get("path"), row.get("img"));

        GotoUtils.gotoLive(home, "1"); // 我的 > 我的直播
        Activity mine = AppHost.follow(2000);
        assertEquals(MyLiveActivity.class, mine.getClass());
        ListView lives = (ListView) mine.findViewById(R.id.my_live_list);
        boolean listed = false;
        // Scans every row because other lives may come before this one; |= keeps listed true once
        // any row matches.
        for (int i = 0; i < lives.getAdapter().getCount(); i++) {
            listed |= HoueSteps.withText(lives.getAdapter().getView(i, null, lives), "管理者的一周") != null;
        }
        assertTrue(listed);
    }

    @Test
    public void aLiveNeedsItsDatesAndMustStartHalfAnHourFromNowAndLastAnHour() throws Exception {
        LeadsSession.signIn("1");
        // Launched directly instead of from the home tab; only signing in is needed first.
        Activity live = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CreateLiveActivity.class));
        live.findViewById(R.id.id_ll_add_cover).performClick();
        PostsSteps.pick(live, PostsSteps.photo("cover2.png", 200, 120));
        PostsSteps.crop(live);
        live.findViewById(R.id.iv_yidu).performClick();
        // The number of lives before the attempts, compared at the end to show none of the refused
        // submits stored a row.
        int lives = AppHost.server.store.table("lives").size();

        ((EditText) live.findViewById(R.id.et_title)).setText("早会");
        live.findViewById(R.id.header_right_layout).performClick(); // no date picked yet
        assertEquals("开始日期年月日不能为空！", ShadowToast.getTextOfLatestToast());

        // A start only 10 minutes ahead breaks the 30-minute rule, whatever the end is.
        fill(live, "早会", System.currentTimeMillis() + 10 * 60 * 1000L, System.currentTimeMillis() + 3 * HOUR);
        live.findViewById(R.id.header_right_layout).performClick();
        assertEquals("开始时间至少为三十分钟后", ShadowToast.getTextOfLatestToast());

        // A start 2 hours ahead passes, but the end is only 30 minutes after it, short of the
        // one-hour rule.
        fill(live, "早会", System.currentTimeMillis() + 2 * HOUR, System.currentTimeMillis() + 2 * HOUR + 30 * 60 * 1000L);
        live.findViewById(R.id.header_right_layout).performClick();
        assertEquals("结束时间至少大于开始时间一小时", ShadowToast.getTextOfLatestToast());
        // Lets any request settle before the table is counted.
        AppHost.run(300);
        assertEquals(lives, AppHost.server.store.table("lives").size());
    }

    /** The title, the start and end as the pickers write them, and the description. */
    private static void fill(Activity live, String title, long start, long end) {
        ((EditText) live.findViewById(R.id.et_title)).setText(title);
        ((TextView) live.findViewById(R.id.id_tv_start_y_m_d)).setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(start)));
        ((TextView) live.findViewById(R.id.id_tv_start_h_m)).setText(new SimpleDateFormat("HH:mm").format(new Date(start)));
        ((TextView) live.findViewById(R.id.id_tv_end_y_m_d)).setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)));
        ((TextView) live.findViewById(R.id.id_tv_end_h_m)).setText(new SimpleDateFormat("HH:mm").format(new Date(end)));
        ((EditText) live.findViewById(R.id.et_content)).setText("一周管理工作的安排与复盘");
    }
}
