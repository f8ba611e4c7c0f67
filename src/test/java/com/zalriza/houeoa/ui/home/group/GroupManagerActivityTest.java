/*
 * Drives the group management screen end to end under Robolectric, against the in-process server
 * that AppHost starts once for the class. The test creates users and a group in that server's
 * store, signs the owner in, and launches GroupManagerActivity with the group id. It then walks
 * through the screen in order: muting, adding a member through the web page, opening the
 * all-members page, and opening a member's home page, from which it retries, follows an outside
 * link, reports and starts a chat. Each step uses the activity or the grid from the step before,
 * so the checks only hold in this sequence.
 */
package com.zalriza.houeoa.ui.home.group;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.groups.SocialSession;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.ui.user.UserHomePageActivity;
import com.zalriza.houeoa.ui.user.UserJs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

@RunWith(RobolectricTestRunner.class)
public class GroupManagerActivityTest {

    /**
     * Runs once for the whole class, so rows that newUser and SocialSession add to the server
     * store stay there across tests.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * The phone is "136" followed by nanoTime modulo 100000000, which is not zero-padded; for
     * example, 123456789012 gives "13656789012". The method returns the id that the store assigned
     * to the new row.
     */
    private static String newUser(String name) {
        return (String) AppHost.server.store.add("users", "phone", "136" + System.nanoTime() % 100000000, "password", "123456",
                "name", name, "corp", "", "zhiwu", "", "photo", "", "level", "1").get("id");
    }

    private static WebView web(Activity activity) {
        return (WebView) find(activity.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Searches depth-first, parent before children: a matching view is returned as is, otherwise
     * the first match among its children in child order, and null when nothing under it matches.
     */
    private static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void theManagerMutesTheGroupManagesMembersOnTheWebPagesAndOpensAMembersPage() {
        String owner = newUser("林一"), member = newUser("林二");
        String gid = SocialSession.group("林家群", "0", owner, member);
        SocialSession.signIn(owner);
        // the group's management as its chat would open it (nothing in the app does: see the report)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupManagerActivity.class);
        // The screen reads the group to manage from the "targetId" extra.
        intent.putExtra("targetId", gid);
        Activity manager = AppHost.launch(intent);
        AppHost.run(1500);
        assertEquals("林家群", ((TextView) manager.findViewById(R.id.group_name_text)).getText().toString());
        RecyclerView grid = (RecyclerView) manager.findViewById(R.id.group_users_list);
        assertEquals(4, grid.getAdapter().getItemCount()); // two members, add, delete

        manager.findViewById(R.id.notify_switch_view).performClick();
        AppHost.run(300);
        Conversation group = null;
        // Keeps the last conversation of the owner's whose target is this group; if there is none,
        // group stays null and the next line fails with a NullPointerException.
        for (Conversation c : RongIMClient.conversationsOf(owner)) if (gid.equals(c.getTargetId())) group = c;
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, group.getNotificationStatus());

        // Positions 0 and 1 hold the two members, so the add tile sits at 2.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick(); // add
        Activity add = AppHost.follow(1000);
        // The add page's address carries the group id, the signed-in user's id and that user's
        // name as pName.
        assertEquals(ServerConstant.SHOW_ADD_GROUP_MEMBER_PATH + "?gid=" + gid + "&uid=" + owner + "&pName=林一",
                Shadows.shadowOf(web(add)).getLastLoadedUrl());
        String added = newUser("林三");
        AppHost.server.store.add("groupMembers", "gid", gid, "uid", added, "state", "0"); // what the page's form did
        // The bridge is the JavaScript interface object that the page calls; operateSucceed(1) is
        // invoked as the page would invoke it.
        GroupWebManagerJs page = (GroupWebManagerJs) HoueSteps.bridge(web(add));
        HoueSteps.fromPage(() -> page.operateSucceed(1));
        AppHost.run(1500);
        // Five items are three members plus the add and delete tiles, so the grid reloaded after
        // the page reported success.
        assertEquals(5, grid.getAdapter().getItemCount());

        manager.findViewById(R.id.show_more_button).performClick();
        Activity all = AppHost.follow(1000);
        // Unlike the add page, the all-members address carries no pName.
        assertEquals(ServerConstant.SHOW_ALL_GROUP_MEMBER_PATH + "?gid=" + gid + "&uid=" + owner,
                Shadows.shadowOf(web(all)).getLastLoadedUrl());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick(); // 林二
        Activity home = AppHost.follow(1000);
        assertEquals(UserHomePageActivity.class, home.getClass());
        // The home page address puts the viewed member's id before "/fid/" and the viewer's id
        // after it.
        String url = ServerConstant.SHOW_USER_HOMEPAGE_PATH + member + "/fid/" + owner + ServerConstant.SHOW_USER_HOMEPAGE1_PATH;
        assertEquals(url, Shadows.shadowOf(web(home)).getLastLoadedUrl());
        home.findViewById(R.id.error_content_layout).performClick(); // retry after a failed load
        assertEquals(url, Shadows.shadowOf(web(home)).getLastLoadedUrl());
        WebView homePage = web(home);
        Shadows.shadowOf(homePage).getWebViewClient().shouldOverrideUrlLoading(homePage, "https://outside.example/ad"); // a link off the site
        assertEquals("https://outside.example/ad", Shadows.shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals(url, Shadows.shadowOf(homePage).getLastLoadedUrl());
        home.findViewById(R.id.header_right_layout).performClick(); // report
        // The report button runs the page's showRepotPanel with the viewed member's id.
        assertEquals("javascript:showRepotPanel(" + member + ")", Shadows.shadowOf(web(home)).getLastEvaluatedJavascript());
        UserJs js = (UserJs) HoueSteps.bridge(web(home));
        // startChat takes "id,name", and the chat it opens targets that id.
        HoueSteps.fromPage(() -> js.startChat(member + ",林二"));
        ConversationActivity chat = (ConversationActivity) AppHost.follow(1000);
        assertEquals(member, chat.getTargetId());
    }
}
