/*
 * User 2's own leads. The open tab lists the training lead but not the office-computer one. Its
 * details show each comment with its own reply. Closing sets post 101's status to "0" and flips
 * the button label. Going back hands the details' result to the list, which reloads so the lead
 * leaves the open tab and shows on the closed tab next to the other lead.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.details.MyShangjiDetailsActivity;
import com.zalriza.houeoa.ui.home.fragment.LeadsSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MyShangjiActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** The row showing a title, or -1. */
    private static int indexOf(Activity mine, String title) {
        // Scans rows in order, comparing each fresh row's title text. It returns -1 when no row
        // matches, so tests can assert absence.
        ListView list = (ListView) mine.findViewById(R.id.my_sj_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (title.equals(rowText(list, i, R.id.item_my_sj_title))) return i;
        return -1;
    }

    private static String rowText(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate and bind a new row on each call.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void myLeadIsClosedOnItsDetailsAndMovesToTheClosedTabEachCommentShowingItsOwnReply() {
        Activity home = LeadsSession.leadsTab("2");
        LeadsSession.leadsView(home).findViewById(R.id.my_sj).performClick();
        Activity mine = AppHost.follow(1000);
        AppHost.run(1000);
        assertEquals(MyShangjiActivity.class, mine.getClass());
        int row = indexOf(mine, "承接企业培训");
        // The office-computer lead is not on the open tab before anything is closed.
        assertEquals(-1, indexOf(mine, "转让二手办公电脑"));

        ((ListView) mine.findViewById(R.id.my_sj_list)).performItemClick(null, row, row);
        Activity details = AppHost.follow(1000);
        AppHost.run(1500);
        assertEquals(MyShangjiDetailsActivity.class, details.getClass());
        ListView comments = (ListView) details.findViewById(R.id.my_shangji_details_list);
        assertEquals("费用怎么算？", rowText(comments, 0, R.id.item_comment_content));
        // endsWith because the reply view shows other text before the reply itself.
        assertTrue(rowText(comments, 0, R.id.item_comment_reply_content).endsWith("按天计费。"));
        assertEquals("能否上门培训？", rowText(comments, 1, R.id.item_comment_content));
        assertTrue(rowText(comments, 1, R.id.item_comment_reply_content).endsWith("可以上门。"));

        TextView openClose = (TextView) details.findViewById(R.id.details_sj_kaiqi);
        assertEquals("关闭商机", openClose.getText().toString());
        openClose.performClick();
        AppHost.run(1000);
        // Post 101 is the lead opened; closing sets its status to "0" on the server.
        assertEquals("0", AppHost.server.store.find("posts", "id", "101").get("status"));
        assertEquals("开起商机", openClose.getText().toString());

        details.findViewById(R.id.header_left_img).performClick();
        // Robolectric does not deliver results by itself. The result the details screen set on
        // going back is passed to the list's onActivityResult, together with the intent the list
        // started for result.
        Shadows.shadowOf(mine).receiveResult(Shadows.shadowOf(mine).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(details).getResultCode(), Shadows.shadowOf(details).getResultIntent());
        AppHost.run(1000);
        assertEquals(-1, indexOf(mine, "承接企业培训"));
        mine.findViewById(R.id.my_sj_tab_closed).performClick();
        AppHost.run(1000);
        // Fails if either lead is missing from the closed tab.
        assertFalse(indexOf(mine, "承接企业培训") < 0 || indexOf(mine, "转让二手办公电脑") < 0);
    }
}
