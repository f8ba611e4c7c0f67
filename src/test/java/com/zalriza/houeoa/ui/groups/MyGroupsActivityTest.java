/*
 * Creates a group from the friends page of seeded user "1": its groups list shows an existing
 * group, the friend choice lists two friends, both are picked, the group gets a name and the app
 * lands in its chat. The store must then hold the group with "1" as owner and "2" and "3" as
 * members, RongIMClient must know the same three, and a message sent from the chat counts as
 * unread for both members.
 */
package com.zalriza.houeoa.ui.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.HoueSteps;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

@RunWith(RobolectricTestRunner.class)
public class MyGroupsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aGroupMadeFromTwoChosenFriendsIsStoredAndItsChatCountsForTheMembers() {
        // The assertions below rely on the seeded store: user "1" with friends "2" and "3" and a
        // group named 销售交流群.
        Activity home = SocialSession.friendsPage("1");
        HoueSteps.tap(home.getWindow().getDecorView(), "我的群组");
        Activity groups = AppHost.follow(1000);
        AppHost.run(1000);
        assertTrue(AppHost.describe(groups), AppHost.describe(groups).contains("销售交流群"));

        groups.findViewById(R.id.header_right_text).performClick();
        Activity choice = AppHost.follow(1000);
        AppHost.run(1000);
        ListView friends = (ListView) choice.findViewById(R.id.moblie_contacts_list);
        assertEquals(2, friends.getCount());
        // tapRow passes the row view itself rather than null, unlike the performItemClick calls in
        // the other group tests.
        SocialSession.tapRow(friends, 0);
        SocialSession.tapRow(friends, 1);
        choice.findViewById(R.id.moblie_yes).performClick();
        Activity establish = AppHost.follow(1000);
        ((EditText) establish.findViewById(R.id.group_name)).setText("项目组");
        establish.findViewById(R.id.header_right_text).performClick();
        // Two seconds for the server round trip before the chat opens.
        Activity chat = AppHost.follow(2000);

        assertEquals(ConversationActivity.class, chat.getClass());
        Map<String, Object> group = AppHost.server.store.find("groups", "group_name", "项目组");
        String gid = (String) group.get("id");
        List<String> members = new ArrayList<>();
        // Rows are flattened to uid:state strings and compared as sets, so row order does not
        // matter.
        for (Map<String, Object> m : AppHost.server.store.all("groupMembers", "gid", gid)) members.add(m.get("uid") + ":" + m.get("state"));
        assertEquals(new HashSet<>(java.util.Arrays.asList("1:1", "2:0", "3:0")), new HashSet<>(members));
        assertEquals(new HashSet<>(java.util.Arrays.asList("1", "2", "3")), RongIMClient.groupMembers(gid));

        findEdit(chat).setText("大家好");
        AppHost.describe(chat);
        clickSend(chat);
        AppHost.run(300);
        assertEquals(1, RongIMClient.unreadCountOf("2", Conversation.ConversationType.GROUP, gid));
        assertEquals(1, RongIMClient.unreadCountOf("3", Conversation.ConversationType.GROUP, gid));
        assertTrue(AppHost.describe(chat), AppHost.describe(chat).contains("项目组"));
    }

    private static EditText findEdit(Activity chat) {
        // The first EditText in the chat window, or null when none exists.
        return (EditText) find(chat.getWindow().getDecorView(), EditText.class);
    }

    private static void clickSend(Activity chat) {
        com.zalriza.houeoa.ui.home.HoueSteps.tap(chat.getWindow().getDecorView(), "发送");
    }

    /**
     * Depth-first search for the first view that is an instance of cls, v itself included.
     */
    private static android.view.View find(android.view.View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }
}
