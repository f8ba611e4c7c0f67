/*
 * Shares the signed-in user's card page with a friend twice through the friend choice screen that
 * the page's JS bridge opens. With sharePage "1" the choice sends a RichContentMessage whose link
 * points at the friend's view of the card; with "0" it stores an invitation on the server and the
 * choice screen finishes.
 */
package com.zalriza.houeoa.ui.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.ui.home.homejs.HomeJs;
import com.zalriza.houeoa.utils.GotoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

@RunWith(RobolectricTestRunner.class)
public class GroupMemberChoiceActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Same phone scheme as the other group tests, with the "134" prefix.
     */
    private static String newUser(String name) {
        return (String) AppHost.server.store.add("users", "phone", "134" + System.nanoTime() % 100000000, "password", "123456",
                "name", name, "corp", "", "zhiwu", "", "photo", "", "level", "1").get("id");
    }

    /**
     * Depth-first search for the first WebView under v, or null.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView f = web(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** My card page (the web page of 我的 → avatar) asks the app to share it with sharePage; the friend choice opens. */
    private static Activity shareFromMyCard(String me, String sharePage) {
        // Opens the card page from the home screen, then calls ShareMyHomePage on the page's
        // bridge object inside HoueSteps.fromPage, with the card path plus me as the shared link.
        GotoUtils.gotoBusinessCard(HoueSteps.home(me), me);
        Activity card = AppHost.follow(1000);
        HomeJs page = (HomeJs) HoueSteps.bridge(web(card.getWindow().getDecorView()));
        HoueSteps.fromPage(() -> page.ShareMyHomePage("郑一的名片", "欢迎来聊", ServerConstant.BUSINESS_CARD_PATH + me, sharePage));
        Activity choice = AppHost.follow(1000);
        // follow returns once the choice screen exists; the extra second lets its friend list
        // load.
        AppHost.run(1000);
        return choice;
    }

    @Test
    public void myCardGoesToTheChosenFriendAsAnImMessageAndAnInvitationIsStored() {
        String me = newUser("郑一"), friend = newUser("郑二");
        AppHost.server.store.add("friends", "uid", me, "fid", friend);
        SocialSession.signIn(me);

        Activity choice = shareFromMyCard(me, "1");
        ListView friends = (ListView) choice.findViewById(R.id.moblie_contacts_list);
        // Row 0 is the only friend, added to me's friend list above.
        friends.performItemClick(null, 0, 0);
        choice.findViewById(R.id.moblie_yes).performClick();
        AppHost.run(300);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Conversation received = RongIMClient.conversationsOf(friend).get(0);
        assertEquals(1, received.getUnreadMessageCount());
        Message message = received.getLatestMessage();
        assertEquals(me, message.getSenderUserId());
        // The link is rebuilt for the receiver: with ids 5 for me and 6 for friend it would be the
        // card path plus "6/fid/5/type/app".
        assertEquals(ServerConstant.BUSINESS_CARD_PATH + friend + "/fid/" + me + "/type/app", ((RichContentMessage) message.getContent()).getUrl());

        choice = shareFromMyCard(me, "0");
        friends = (ListView) choice.findViewById(R.id.moblie_contacts_list);
        friends.performItemClick(null, 0, 0);
        choice.findViewById(R.id.moblie_yes).performClick();
        AppHost.run(1000);
        // The second share goes through the server, hence the longer wait and a different toast.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The invitation row is found by the sender's uid and names the chosen friend as fid.
        assertEquals(friend, AppHost.server.store.find("invitations", "uid", me).get("fid"));
        assertTrue(choice.isFinishing());
    }
}
