/*
 * Exercises the like and delete buttons of MyReleaseAdapter rows on MyReleaseActivity for user 2,
 * using lead 104. A first like adds a praises row and a second like removes it. Delete, once
 * confirmed, removes the post from the store and from the list.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.FirstPageInfo;
import com.zalriza.houeoa.ui.home.contact.activity.MyReleaseActivity;
import com.zalriza.houeoa.ui.home.fragment.LeadsSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyReleaseAdapterTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** The row view of my lead 104 in 我的发布. */
    private static View row(ListView list) {
        // Builds a fresh view for the matching item on each call, so every tap hits a row bound to
        // current data; returns null once lead 104 has left the adapter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("104".equals(((FirstPageInfo) list.getAdapter().getItem(i)).tid)) return list.getAdapter().getView(i, null, list);
        }
        return null;
    }

    @Test
    public void myLeadIsLikedUnlikedAndDeletedFromMyReleases() throws Exception {
        LeadsSession.signIn("2");
        Activity mine = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MyReleaseActivity.class).putExtra("uid", "2"));
        AppHost.run(1500);
        ListView list = (ListView) mine.findViewById(R.id.my_release_list);

        row(list).findViewById(R.id.my_release_item_like).performClick();
        AppHost.run(800);
        // The first tap stores a praise from user 2 for nid 104.
        assertEquals("2", AppHost.server.store.find("praises", "nid", "104").get("uid"));
        // More than a second passes between the two taps on the same button; the second tap must
        // be taken as its own and undo the praise.
        Thread.sleep(1100);
        row(list).findViewById(R.id.my_release_item_like).performClick();
        AppHost.run(800);
        assertNull(AppHost.server.store.find("praises", "nid", "104"));

        row(list).findViewById(R.id.my_release_item_delete).performClick();
        // Deletion waits for the confirmation dialog, and its yes button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.release_sj_yes_bt).performClick();
        AppHost.run(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.server.store.find("posts", "id", "104"));
        // The row is gone from the adapter too, not only from the store.
        assertNull(row(list));
    }
}
