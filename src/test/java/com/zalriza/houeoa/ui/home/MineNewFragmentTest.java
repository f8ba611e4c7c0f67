/*
 * Checks the mine tab of the home screen for user 1: the header text from the server, the intent
 * each row and button starts, and the live list the grid leads to. Most rows are checked only
 * through the intent they start, read with getNextStartedActivity, so their screens never launch.
 * Rows that open a web page must target WebActivity and are compared by their webUrl extra. Only
 * the live list is followed into its activity.
 */
package com.zalriza.houeoa.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dordevio.managerapp.colorcode.zxing.client.android.CaptureActivity;
import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.fragment.activity.MyLiveActivity;
import com.zalriza.houeoa.ui.home.fragment.activity.VisitRecordActivity;
import com.zalriza.houeoa.ui.web.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** 我的 of the Houe main screen: the user's header, the shortcut grid and the rows' screens and pages. */
@RunWith(RobolectricTestRunner.class)
public class MineNewFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void theHeaderAndGridComeFromTheServerAndEachRowOpensItsScreenOrPage() {
        HomeActivity home = HoueSteps.home("1");
        home.findViewById(R.id.mine_tab_layout).performClick();
        AppHost.run(1000);
        View mine = HoueSteps.shownTab(home).getView();
        // The header shows the nickname and job title joined into one text.
        assertNotNull(HoueSteps.withText(mine, "张伟 行政主管"));
        assertNotNull(HoueSteps.withText(mine, "后易科技"));

        // Each tap is read back as the next started intent, so the checks must stay in the order
        // of the taps.
        assertEquals(VisitRecordActivity.class.getName(), tapped(mine, "访问记录").getComponent().getClassName());
        assertEquals(ServerConstant.VIP_BANEFIT + "/uid/1/fid/1", page(tapped(mine, "VIP权益")));
        assertEquals(ServerConstant.SIGN_COUNT + "1", page(tapped(mine, "签到记录")));
        // The joined courses URL ends with grade 3 after the user id.
        assertEquals(ServerConstant.JONINED_ACTIVITY + "1/grade/3", page(tapped(mine, "参加的课程")));
        mine.findViewById(R.id.id_rl_avatar).performClick();
        assertEquals(ServerConstant.BUSINESS_CARD_PATH + "1/fid/1/type/app", page(next()));
        mine.findViewById(R.id.id_iv_setting).performClick();
        assertEquals(ServerConstant.SETTING + "1", page(next()));
        mine.findViewById(R.id.scan_code).performClick();
        assertEquals(CaptureActivity.class.getName(), next().getComponent().getClassName());

        // the grid's 我的直播 (a 至尊 member may host lives): the lives the user hosts
        HoueSteps.tap(mine, "我的直播");
        Activity lives = AppHost.follow(1000);
        assertEquals(MyLiveActivity.class, lives.getClass());
        AppHost.run(1000);
        // The hosted live's title appears once the list request has answered.
        assertNotNull(HoueSteps.withText(lives.getWindow().getDecorView(), "管理者的一天"));
    }

    /**
     * Taps the view showing text and returns the intent that tap started.
     */
    private static Intent tapped(View root, String text) {
        HoueSteps.tap(root, text);
        return next();
    }

    private static Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one,
        // and null when none is left.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails unless the intent targets WebActivity, then returns the URL passed in its webUrl
     * extra.
     */
    private static String page(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("webUrl");
    }
}
