/*
 * Tests the user profile screen that GotoUtils.gotoApplyFriend opens, once for a friend and once
 * for a stranger. Each test creates its own user with newUser, so friend rows and requests left by
 * earlier tests do not get in. A friend's profile hides the add button, opens a chat with that
 * user, links to their posts and can delete the friendship. A stranger's profile shows only the
 * add button, and the request appears on the other user's friends page. find walks the chat's view
 * tree to reach the message field.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.ui.groups.SocialSession;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.utils.GotoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

@RunWith(RobolectricTestRunner.class)
public class UserDataActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** A user of their own for this test, arranged in the store as an earlier session left them. */
    private static String newUser(String name) {
        // The phone is 139 followed by System.nanoTime() % 100000000, for example 1391234567 when
        // the remainder is 1234567, so numbers differ between calls; the new row's id is returned.
        return (String) AppHost.server.store.add("users", "phone", "139" + System.nanoTime() % 100000000, "password", "123456",
                "name", name, "corp", "远航贸易", "zhiwu", "采购经理", "photo", "", "level", "1").get("id");
    }

    /** The profile screen as GotoUtils.gotoApplyFriend opens it from the Houe home screen. */
    private static Activity profile(String me, String uid) {
        // Home is opened as this user first and gotoApplyFriend starts the profile from it; the
        // extra second lets the profile load its data.
        HomeActivity home = HoueSteps.home(me);
        GotoUtils.gotoApplyFriend(home, uid);
        Activity profile = AppHost.follow(1000);
        AppHost.run(1000);
        return profile;
    }

    @Test
    public void aFriendsProfileOpensAChatTheOtherSideCountsAndDeletingEndsTheFriendship() {
        String me = newUser("赵敏");
        // The friendship row is stored before signing in, so the profile already treats this user
        // and user 2 as friends.
        AppHost.server.store.add("friends", "uid", me, "fid", "2");
        SocialSession.signIn(me);
        Activity profile = profile(me, "2");
        assertEquals("李娜", ((TextView) profile.findViewById(R.id.user_name)).getText().toString());
        assertEquals("后易科技", ((TextView) profile.findViewById(R.id.user_gongsi)).getText().toString());
        // A friend's profile hides the add button.
        assertEquals(View.GONE, profile.findViewById(R.id.user_add).getVisibility());

        profile.findViewById(R.id.user_liao).performClick();
        ConversationActivity chat = (ConversationActivity) AppHost.follow(1000);
        assertEquals("2", chat.getTargetId());
        ((EditText) find(chat.getWindow().getDecorView())).setText("你好，看看样品");
        // The message field is the first EditText found depth-first in the chat window; sending is
        // a tap on the view with that button text.
        HoueSteps.tap(chat.getWindow().getDecorView(), "发送");
        AppHost.run(500);
        // The message counts as one unread for user 2 from this user, and the chat's text shows it
        // prefixed with the sender's name.
        assertEquals(1, RongIMClient.unreadCountOf("2", Conversation.ConversationType.PRIVATE, me));
        assertTrue(AppHost.describe(chat), AppHost.describe(chat).contains("赵敏: 你好，看看样品"));

        profile.findViewById(R.id.user_data_phone).performClick();
        Activity posts = AppHost.follow(1000);
        assertEquals(MyReleaseActivity.class, posts.getClass());
        // The phone row opens that user's posts and passes the profile's uid as the uid extra.
        assertEquals("2", posts.getIntent().getStringExtra("uid"));

        profile.findViewById(R.id.header_right_img).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.delete_friend_yes).performClick();
        AppHost.run(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After confirming, no friends row with this user as uid remains.
        assertNull(AppHost.server.store.find("friends", "uid", me));
    }

    @Test
    public void aFriendRequestIsStoredAndShowsOnTheOtherUsersPeoplePage() {
        String me = newUser("周芷若");
        SocialSession.signIn(me);
        Activity profile = profile(me, "3");
        // For someone who is not a friend, the add button shows and the chat button is gone.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.user_add).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.user_liao).getVisibility());
        profile.findViewById(R.id.user_add).performClick();
        AppHost.run(1000);
        assertEquals("申请已发送", ShadowToast.getTextOfLatestToast());
        Map<String, Object> apply = AppHost.server.store.find("friendApplies", "uid", me);
        // The request row links this user as uid to user 3 as fid.
        assertEquals("3", apply.get("fid"));

        HomeActivity home = SocialSession.friendsPage("3");
        ListView people = (ListView) home.findViewById(R.id.message_friends_page).findViewById(R.id.haoyou_list);
        java.util.List<String> toFollow = new java.util.ArrayList<>();
        // Starts after the header views so every item read is a UserInfo.
        for (int i = people.getHeaderViewsCount(); i < people.getCount(); i++) toFollow.add(((UserInfo) people.getItemAtPosition(i)).getNickname());
        assertTrue(toFollow.toString(), toFollow.contains("周芷若"));
    }

    /**
     * Depth-first search in child order that returns the first EditText, or null when the tree
     * holds none.
     */
    private static View find(View v) {
        if (v instanceof EditText) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
