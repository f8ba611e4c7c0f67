/*
 * Drives the group settings screen end to end against AppHost's server, checking each change both
 * on screen and in the store tables. One long test takes an owner through renaming the group,
 * setting its notice, adding a friend, deleting a member, listing everyone, clearing the history
 * and handing the group over. It then reopens the settings as a plain member, who is refused the
 * notice and leaves. Each step builds on the state left by the one before, so their order matters;
 * the helpers make users, read a member's state and press yes on the latest dialog.
 */
package com.zalriza.houeoa.ui.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.HoueSteps;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class GroupDataActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Stores a user and returns its id. The phone is 137 followed by nanoTime modulo 100000000, so
     * a nanoTime of 123456789012 gives 13756789012. The remainder is not zero-padded, so a phone
     * can be shorter than eleven digits.
     */
    private static String newUser(String name) {
        return (String) AppHost.server.store.add("users", "phone", "137" + System.nanoTime() % 100000000, "password", "123456",
                "name", name, "corp", "", "zhiwu", "", "photo", "", "level", "1").get("id");
    }

    /**
     * Scans the group's groupMembers rows for the user and returns the first state found, or null
     * when the user is no member. In this test "1" marks the owner and "0" a plain member.
     */
    private static String state(String gid, String uid) {
        for (Map<String, Object> m : AppHost.server.store.all("groupMembers", "gid", gid)) {
            if (uid.equals(m.get("uid"))) return (String) m.get("state");
        }
        return null;
    }

    /** The group settings of a group as its chat would open them (nothing in the app does: see the report). */
    private static Activity settings(String gid) {
        // Only the targetId extra is set. The 1500 run lets the screen's requests answer before
        // the caller reads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDataActivity.class);
        intent.putExtra("targetId", gid);
        Activity settings = AppHost.launch(intent);
        AppHost.run(1500);
        return settings;
    }

    /**
     * Needs a showing dialog that holds release_sj_yes_bt, or the lookup below fails.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.release_sj_yes_bt).performClick();
    }

    @Test
    public void theOwnerRenamesAddsDeletesAndHandsOverTheGroupThenLeavesItAsAMember() {
        String owner = newUser("陈一"), b = newUser("陈二"), c = newUser("陈三"), friend = newUser("陈四");
        // This friend is outside the group, so he is the single row the add screen lists later.
        AppHost.server.store.add("friends", "uid", owner, "fid", friend);
        String gid = SocialSession.group("读书会", "0", owner, b, c);
        SocialSession.signIn(owner);
        Activity settings = settings(gid);
        GridView grid = (GridView) settings.findViewById(R.id.group_grid);
        assertEquals(5, grid.getCount()); // three members, add, delete

        settings.findViewById(R.id.group_name).performClick();
        Activity rename = AppHost.follow(1000);
        ((EditText) rename.findViewById(R.id.group_edit_name)).setText("周末读书分享会第一小组");
        // The eleven-character name is over the ten-character limit and is refused; the
        // five-character name below passes.
        rename.findViewById(R.id.header_right_text).performClick();
        assertEquals("群名称不能超过10个字！", ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.group_edit_name)).setText("周末读书会");
        rename.findViewById(R.id.header_right_text).performClick();
        AppHost.run(1000);
        assertEquals("群名称修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("周末读书会", AppHost.server.store.find("groups", "id", gid).get("group_name"));

        settings.findViewById(R.id.group_gonggao).performClick();
        Activity notice = AppHost.follow(1000);
        ((EditText) notice.findViewById(R.id.group_notice_et)).setText("周六上午十点见");
        notice.findViewById(R.id.header_right_text).performClick();
        AppHost.run(1000);
        assertEquals("周六上午十点见", AppHost.server.store.find("groups", "id", gid).get("notice"));

        // Positions 3 and 4 are the add and delete tiles that follow the three members.
        grid.performItemClick(null, 3, 3); // add
        Activity add = AppHost.follow(1000);
        AppHost.run(1500);
        ListView friends = (ListView) add.findViewById(R.id.group_add_list);
        assertEquals(1, friends.getCount());
        friends.performItemClick(null, 0, 0);
        add.findViewById(R.id.header_right_text).performClick();
        AppHost.run(1000);
        // The friend joins as a plain member, both in the store and in the RongIMClient group.
        assertEquals("0", state(gid, friend));
        assertTrue(RongIMClient.groupMembers(gid).contains(friend));

        grid.performItemClick(null, 4, 4); // delete
        Activity delete = AppHost.follow(1000);
        AppHost.run(1500);
        ListView members = (ListView) delete.findViewById(R.id.group_add_list);
        // Row 0 is 陈二, as the null state below shows. The title then counts the owner, 陈三 and the
        // friend.
        members.performItemClick(null, 0, 0);
        delete.findViewById(R.id.header_right_text).performClick();
        AppHost.run(1000);
        assertEquals("删除成员完成", ShadowToast.getTextOfLatestToast());
        assertNull(state(gid, b));
        assertTrue(!RongIMClient.groupMembers(gid).contains(b));

        settings.findViewById(R.id.look_all_member).performClick();
        Activity all = AppHost.follow(1000);
        AppHost.run(1000);
        assertEquals("全部群成员(3)", ((TextView) all.findViewById(R.id.header_title)).getText().toString());

        settings.findViewById(R.id.group_delete_jilu).performClick();
        confirm();
        assertEquals("聊天记录已清空！", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.group_zhuanrang).performClick();
        // The handover screen is started for a result. The test takes its intent, launches it
        // itself, and later feeds the result back to the settings screen by hand.
        Intent transferIntent = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
        Activity transfer = AppHost.launch(transferIntent);
        AppHost.run(1500);
        ((ListView) transfer.findViewById(R.id.group_add_list)).performItemClick(null, 0, 0); // 陈三
        confirm();
        AppHost.run(1000);
        // The states swap: 陈三 becomes "1" and the former owner "0".
        assertEquals("1", state(gid, c));
        assertEquals("0", state(gid, owner));
        Shadows.shadowOf(settings).receiveResult(transferIntent, Activity.RESULT_OK, new Intent());
        AppHost.run(1000);
        assertFalse(settings.isFinishing()); // handed over from its row, the owner is still in the group

        // A fresh settings screen reads the group again, now with the former owner as a plain
        // member.
        Activity asMember = settings(gid);
        asMember.findViewById(R.id.group_gonggao).performClick();
        assertTrue(HoueSteps.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "只有群主才可以修改群公告！") != null);
        asMember.findViewById(R.id.exit_group).performClick();
        confirm();
        AppHost.run(1000);
        // Leaving deletes the member row and closes the settings.
        assertNull(state(gid, owner));
        assertTrue(asMember.isFinishing());
    }
}
