/*
 * Sets up the signed-in social state the group tests start from: signIn copies a seeded user into
 * AccountUtil and connects RongIM with a token derived from the id, friendsPage opens the home
 * screen on the friends tab, and group seeds a group with its membership rows and RongIMClient
 * members. Every helper reads or writes the shared AppHost server's store, so startServer must
 * have run first.
 */
package com.zalriza.houeoa.ui.groups;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.utils.AccountUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/** The social tests' steps: a seeded Houe user signed in as the web login leaves one, connected to the IM. */
public class SocialSession {

    /** AccountUtil as LoginJs stores it, and the IM connection HomeActivity makes with the user's token. */
    public static void signIn(String uid) {
        Context ctx = RuntimeEnvironment.getApplication();
        Map<String, Object> user = AppHost.server.store.find("users", "id", uid);
        AccountUtil.setUserId(uid);
        AccountUtil.setUserNickname(ctx, (String) user.get("name"));
        // The token is "rc" plus the id, e.g. uid "7" gives "rc7"; the same string is registered
        // to that uid and then used to connect.
        AccountUtil.setRongimToken(ctx, "rc" + uid);
        RongIMClient.registerToken("rc" + uid, uid);
        RongIM.connect("rc" + uid, null);
    }

    /**
     * The Houe main screen of the signed-in user with its community tab (人脉 in the 我的 grid) on the
     * 人脉 page: HaoYouFragment, loaded.
     */
    public static HomeActivity friendsPage(String uid) {
        signIn(uid);
        HomeActivity home = HoueSteps.home(uid);
        home.findViewById(R.id.community_tab_layout).performClick();
        // Each tab click gets looper time so its page can load before the next tap; the friends
        // page gets 1500 ms for its list.
        AppHost.run(300);
        home.findViewById(R.id.message_tab_friends).performClick();
        AppHost.run(1500);
        return home;
    }

    /** Taps the row of an AdapterView at a position (header rows counted). */
    public static void tapRow(AdapterView<?> list, int position) {
        // getChildAt counts only attached rows, so the position is shifted by the first visible
        // one: position 3 with first visible 2 is child 1; an off-screen row gives null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** A new group in the store (arranged as an earlier session left it): its id. */
    public static String group(String name, String type, String... ownerThenMembers) {
        // The first id is the owner and creator; an empty array fails here with
        // ArrayIndexOutOfBoundsException.
        String gid = (String) AppHost.server.store.add("groups", "group_name", name, "group_dis", "", "notice", "",
                "add_time", "1714521600000", "type", type, "creator_id", ownerThenMembers[0]).get("id");
        for (int i = 0; i < ownerThenMembers.length; i++) {
            // Index 0 gets state "1", every other id "0", matching the states the tests read back.
            AppHost.server.store.add("groupMembers", "gid", gid, "uid", ownerThenMembers[i], "state", i == 0 ? "1" : "0");
        }
        RongIMClient.createGroup(gid, java.util.Arrays.asList(ownerThenMembers)); // as the server does when a group is made
        return gid;
    }
}
