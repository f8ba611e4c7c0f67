/*
 * Checks the home activity itself: the bottom tabs and the page each shows, tab switches asked for
 * by the web page and by the mine page, and a recreate. It also covers unread-message badges from
 * the IM client and the update and advert dialogs at start. Tabs are judged through
 * HoueSteps.shownTab, the fragment added and not hidden in the page area, and every click is
 * followed by a fixed looper run. Dialogs are picked from everything ShadowDialog has recorded, so
 * a later start looks only at dialogs after a remembered index.
 */
package com.zalriza.houeoa.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.fragment.HomeFragment1;
import com.zalriza.houeoa.ui.home.fragment.HomeFragment3;
import com.zalriza.houeoa.ui.home.homejs.HomeJs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void theTabsShowTheirPagesAndThePageAndTheGridSwitchThem() {
        // Right after launch the first-page tab is the one shown.
        HomeActivity home = HoueSteps.home("1");
        assertEquals(HomeFragment1.class, HoueSteps.shownTab(home).getClass());
        // The three arrays are parallel: index i pairs a tab's clickable layout, its checked
        // marker and the fragment class it must show. The loop ends on the first page again.
        int[] tabs = {R.id.action_tab_layout, R.id.information_tab_layout, R.id.community_tab_layout, R.id.mine_tab_layout, R.id.first_page_tab_layout};
        int[] marks = {R.id.action_tab, R.id.information_tab, R.id.community_tab, R.id.mine_tab, R.id.first_page_tab};
        Class<?>[] pages = {ActionNewFragment.class, HomeFragment3.class, MessageFragment.class, MineNewFragment.class, HomeFragment1.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            AppHost.run(300);
            assertEquals(pages[i], HoueSteps.shownTab(home).getClass());
            assertTrue(((CheckedTextView) home.findViewById(marks[i])).isChecked());
        }

        // the 动态 page asks for 商机 through its bridge
        home.findViewById(R.id.action_tab_layout).performClick();
        AppHost.run(300);
        HomeJs page = (HomeJs) HoueSteps.bridge(((ActionNewFragment) HoueSteps.shownTab(home)).mWebView);
        // switchTab(1) from the page must show the same page and checked marker as clicking the
        // second entry of the arrays above.
        HoueSteps.fromPage(() -> page.switchTab(1));
        assertEquals(HomeFragment3.class, HoueSteps.shownTab(home).getClass());
        assertTrue(((CheckedTextView) home.findViewById(R.id.information_tab)).isChecked());

        // 我的 > 课程活动 opens 首页 on its 活动 page
        home.findViewById(R.id.mine_tab_layout).performClick();
        AppHost.run(1000);
        ((View) HoueSteps.withText(HoueSteps.shownTab(home).getView(), "课程活动").getParent()).performClick();
        AppHost.run(300);
        HomeFragment1 first = (HomeFragment1) HoueSteps.shownTab(home);
        // The grid entry opens the first page on its second pager item, index 1.
        assertEquals(1, ((ViewPager) first.getView().findViewById(R.id.vp_home)).getCurrentItem());
    }

    @Test
    public void afterARecreateOnAnotherTabATabSwitchShowsOnlyItsPage() {
        // Used only to store user 1's account values; the activity it launches is not used
        // further.
        HoueSteps.home("1"); // the user stored
        // A controller is built directly so that recreate can be called on it later.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        screen.get().findViewById(R.id.mine_tab_layout).performClick();
        AppHost.run(300);
        // a configuration change (the device turned) while 我的 shows
        screen.recreate();
        AppHost.run(300);
        // screen.get() now returns the new instance, not the one clicked before the recreate.
        HomeActivity home = screen.get();
        home.findViewById(R.id.community_tab_layout).performClick();
        AppHost.run(300);
        // Counts every visible fragment in the page area instead of trusting shownTab, which would
        // return the first match and miss restored duplicates.
        int shown = 0;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_home && f.isAdded() && !f.isHidden()) shown++;
        }
        assertEquals(1, shown);
        assertEquals(MessageFragment.class, HoueSteps.shownTab(home).getClass());
    }

    @Test
    public void aMessageFromAnotherUserShowsOnTheTabBadgeAndInTheMessagesList() {
        // Clears the IM client's state so that no message from an earlier test counts toward the
        // badge.
        RongIMClient.reset();
        HomeActivity home = HoueSteps.home("1");
        TextView badge = (TextView) home.findViewById(R.id.communit_count);
        assertEquals(View.GONE, badge.getVisibility());
        home.findViewById(R.id.community_tab_layout).performClick();
        AppHost.run(300);

        // The message is delivered as if user 2 sent it to user 1 in a private conversation.
        RongIMClient.sendAs("2", Message.obtain("1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("明天的课程几点开始？")));
        AppHost.run(300);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // One unread message makes the badge visible with the count 1.
        assertEquals("1", badge.getText().toString());
        View messages = HoueSteps.shownTab(home).getView();
        assertNotNull(HoueSteps.withText(messages, "明天的课程几点开始？"));
        assertNotNull(HoueSteps.withText(messages, "未读消息 1 条"));
        // the row is titled with the sender's name as soon as the user info provider's answer arrives
        assertNotNull(HoueSteps.withText(messages, "李娜"));
    }

    @Test
    public void theUpdateIsOfferedAtEachStartAndTheLiveAdvertOnceADay() {
        HomeActivity home = HoueSteps.home("1");
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The update dialog is told apart by its dismiss button and the advert by its image view;
        // on this first start both are searched from index 0.
        Dialog update = dialogWith(shown, 0, R.id.release_sj_not_bt);
        assertEquals("发现新版本 1.1：优化考勤打卡与审批体验", ((TextView) update.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.release_sj_not_bt).getVisibility());
        assertNotNull(dialogWith(shown, 0, R.id.id_iv));

        // a forced release: no way past it; the advert was shown today already
        Map<String, Object> forced = AppHost.server.store.add("appVersions", "versionCode", "3", "versionName", "1.2", "tip", "安全更新", "force", true);
        try {
            // Dialogs recorded before the second start are skipped by starting the search at this
            // index.
            int before = shown.size();
            HoueSteps.home("1");
            shown = ShadowDialog.getShownDialogs();
            update = dialogWith(shown, before, R.id.release_sj_not_bt);
            assertEquals("发现新版本 1.2：安全更新", ((TextView) update.findViewById(R.id.content)).getText().toString());
            assertEquals(View.GONE, update.findViewById(R.id.release_sj_not_bt).getVisibility());
            // Because the search starts at before, the advert from the first start cannot satisfy
            // this check.
            assertNull(dialogWith(shown, before, R.id.id_iv));
        } finally {
            AppHost.server.store.table("appVersions").remove(forced);
        }
    }

    /**
     * Returns the first dialog from index from onward whose content holds viewId, or null when
     * none does.
     */
    private static Dialog dialogWith(List<Dialog> dialogs, int from, int viewId) {
        for (Dialog d : dialogs.subList(from, dialogs.size())) {
            if (d.findViewById(viewId) != null) return d;
        }
        return null;
    }
}
