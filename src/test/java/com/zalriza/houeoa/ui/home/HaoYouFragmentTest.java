/*
 * Walks the friends page of the message tab for user 1. It covers the list of people to follow,
 * the screens for followed users, followers and alumni classes, and finally a suggested user's
 * business card. Each screen is reached by tapping its visible text, following the activity that
 * tap started and running the looper so the server's lists arrive. Lists are compared by the
 * nicknames of their UserInfo rows, so the expected names come from the server store's follow
 * data.
 */
package com.zalriza.houeoa.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.groups.SocialSession;
import com.zalriza.houeoa.ui.home.contact.activity.AlumnusActivity;
import com.zalriza.houeoa.ui.home.contact.activity.GroupChildActivity;
import com.zalriza.houeoa.ui.home.fragment.activity.IFollowActivity;
import com.zalriza.houeoa.ui.home.fragment.activity.MyFollowerActivity;
import com.zalriza.houeoa.ui.web.BusinessCardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HaoYouFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void thePeoplePageListsWhomIFollowMyFansTheAlumniAndWhomIDoNotFollowYet() {
        // SocialSession.friendsPage opens the home screen for user 1 with the friends page
        // showing.
        HomeActivity home = SocialSession.friendsPage("1");
        View page = home.findViewById(R.id.message_friends_page);
        // 张伟 follows 王强, not 李娜 (who follows him): she comes first of those to follow; the 风云际会 categories
        List<String> toFollow = listed((ListView) page.findViewById(R.id.haoyou_list));
        assertEquals("李娜", toFollow.get(0));
        assertFalse(toFollow.contains("王强"));
        // The categories below the list are checked through the text AppHost.describe collects
        // from the whole screen.
        assertTrue(AppHost.describe(home).contains("兴趣小组"));

        // Each tap is followed by follow to get the started activity and by a longer run so its
        // list request can answer.
        HoueSteps.tap(page, "我的关注");
        Activity follows = AppHost.follow(1000);
        AppHost.run(1500);
        assertEquals(IFollowActivity.class, follows.getClass());
        assertEquals("[王强]", listed((ListView) follows.findViewById(R.id.follow_list)).toString());

        HoueSteps.tap(page, "我的粉丝");
        Activity fans = AppHost.follow(1000);
        AppHost.run(1500);
        assertEquals(MyFollowerActivity.class, fans.getClass());
        assertEquals("[李娜]", listed((ListView) fans.findViewById(R.id.follow_list)).toString());

        HoueSteps.tap(page, "校友");
        Activity alumni = AppHost.follow(1000);
        AppHost.run(1000);
        assertEquals(AlumnusActivity.class, alumni.getClass());
        HoueSteps.tap(alumni.getWindow().getDecorView(), "EMBA一班");
        Activity classmates = AppHost.follow(1000);
        AppHost.run(1500);
        assertEquals(GroupChildActivity.class, classmates.getClass());
        // The class list holds all three members, the signed-in user included, in the order the
        // server returns them.
        assertEquals("[王强, 张伟, 李娜]", listed((ListView) classmates.findViewById(R.id.group_child_list)).toString());

        ListView people = (ListView) page.findViewById(R.id.haoyou_list);
        // Position 1 is the first row after one header view. The view argument may be null because
        // only the position and id drive the listener. The card URL then carries 2 as the card's
        // user and 1 for the signed-in user.
        people.performItemClick(null, 1, 1);
        Activity card = AppHost.follow(1000);
        assertEquals(BusinessCardActivity.class, card.getClass());
        WebView web = findWeb(card.getWindow().getDecorView());
        assertEquals(ServerConstant.BUSINESS_CARD_PATH + "2/fid/1/type/app", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** The nicknames of a user list's rows (its header left out). */
    static List<String> listed(ListView list) {
        // Starts at the header count so header rows, which hold no UserInfo, are skipped before
        // the cast.
        List<String> names = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) names.add(((UserInfo) list.getItemAtPosition(i)).getNickname());
        return names;
    }

    /**
     * Depth-first search of the view tree that returns the first WebView in child order, or null
     * when there is none.
     */
    private static WebView findWeb(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
