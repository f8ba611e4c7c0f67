/*
 * Checks a group message end to end: two new users share a seeded group, the one not signed in
 * sends a text through RongIMClient, and the signed-in user sees it in the community list with the
 * group's name and an unread count of 1. Opening the chat shows the sender's name with the text
 * and clears that count, and a reply sent from the chat raises the sender's unread count to 1.
 */
package com.zalriza.houeoa.ui.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.HoueSteps;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Phone numbers are "135" plus nanoTime modulo 100000000, up to eight more digits, e.g.
     * 12345678 gives "13512345678"; the store assigns and returns the id.
     */
    private static String newUser(String name) {
        return (String) AppHost.server.store.add("users", "phone", "135" + System.nanoTime() % 100000000, "password", "123456",
                "name", name, "corp", "", "zhiwu", "", "photo", "", "level", "1").get("id");
    }

    /**
     * Depth-first search for the first EditText under v, or null when there is none.
     */
    private static EditText input(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText f = input(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void aGroupMessageShowsWithTheGroupsAndTheSendersNamesFromTheServerAndAReplyCountsForTheSender() {
        String sender = newUser("吴一"), me = newUser("吴二");
        // sender is the group's owner and me its member; the message goes out before the home
        // screen opens, so it arrives as unread.
        String gid = SocialSession.group("吴家群", "0", sender, me);
        SocialSession.signIn(me);
        RongIMClient.sendAs(sender, Message.obtain(gid, Conversation.ConversationType.GROUP, TextMessage.obtain("周五开会")));

        HomeActivity home = HoueSteps.home(me);
        home.findViewById(R.id.community_tab_layout).performClick();
        AppHost.run(1500); // the group info provider asks the server (EApplication.getGroupData); its answer redraws the list
        String messages = AppHost.describe(home);
        assertTrue(messages, messages.contains("吴家群") && messages.contains("周五开会") && messages.contains("未读消息 1 条"));

        HoueSteps.tap(home.findViewById(R.id.message_list), "吴家群");
        ConversationActivity chat = (ConversationActivity) AppHost.follow(1000);
        AppHost.run(1500); // the user info provider asks the server (UserConn)
        String shown = AppHost.describe(chat);
        assertTrue(shown, shown.contains("吴一: 周五开会"));
        // Opening the conversation is what brings me's unread count for the group back to 0.
        assertEquals(0, RongIMClient.unreadCountOf(me, Conversation.ConversationType.GROUP, gid));

        // Takes the first input field in the chat window; with no field the test ends in a
        // NullPointerException.
        input(chat.getWindow().getDecorView()).setText("收到");
        HoueSteps.tap(chat.getWindow().getDecorView(), "发送");
        AppHost.run(300);
        assertEquals(1, RongIMClient.unreadCountOf(sender, Conversation.ConversationType.GROUP, gid));
    }
}
