/*
 * Checks how the JPush receiver handles a live notification. A live is added to the server store,
 * and the test confirms that the live list's first row does not show it. A received push whose
 * extras name that live must refresh the list so the live shows first. The same extras delivered
 * as an opened push must bring up HomeActivity, with that live set on the application.
 */
package com.zalriza.houeoa.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.ui.home.fragment.HomeFragmentChild3;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class HouEReceiverTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aLivesPushRefreshesTheLiveListAndOpeningItShowsTheAppWithThatLive() {
        HomeActivity home = HoueSteps.home("1");
        Map<String, Object> live = AppHost.server.store.add("lives", "uid", "3", "title", "大客户谈判实录",
                "img", "upload/live403.png", "apply_from", "1");
        // Both deliveries below reuse this JSON extra, whose send_content is the new live's id.
        String extra = "{\"send_type\":\"2\",\"send_url_type\":\"1\",\"send_content\":\"" + live.get("id") + "\"}";

        ListView lives = (ListView) liveList(home).getView().findViewById(R.id.fragment_child_listview);
        // Only row 0 is built, so the check is that the new live sits at the top; null before the
        // push rules out a list that already showed it.
        assertNull(HoueSteps.withText(lives.getAdapter().getView(0, null, lives), "大客户谈判实录"));
        JPushInterface.deliverPush(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_RECEIVED, null, extra);
        AppHost.run(1500);
        assertNotNull(HoueSteps.withText(lives.getAdapter().getView(0, null, lives), "大客户谈判实录"));

        JPushInterface.deliverPush(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_OPENED, null, extra);
        Activity opened = AppHost.follow(1500);
        assertEquals(HomeActivity.class, opened.getClass());
        // The opened live is read back from the application's mGetAllListBean.
        assertEquals("大客户谈判实录", EApplication.getApplication().mGetAllListBean.getTitle());
    }

    /**
     * Finds the live list among the child fragments of the tab on screen. A missing list throws
     * AssertionError, so it shows as a test failure rather than a null pointer.
     */
    private static Fragment liveList(HomeActivity home) {
        for (Fragment f : HoueSteps.shownTab(home).getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFragmentChild3) return f;
        }
        throw new AssertionError("no live list");
    }
}
