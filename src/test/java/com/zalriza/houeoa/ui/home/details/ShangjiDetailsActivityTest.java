/*
 * Opens the details of lead 100 from its row on the 商机 tab and checks them against the store. The
 * checks cover the view count, the poster's other leads, the comment count, the first page of
 * comments, and then new comments, replies and the reply thread. The comment count is compared
 * with the leadComments table rather than a fixed number, because a test in the class adds rows to
 * it. Two tests change the store for one case only and undo the change in a finally block, so
 * later tests see lead 100 and its comments as before.
 */
package com.zalriza.houeoa.ui.home.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.ShangJiInfo;
import com.zalriza.houeoa.ui.home.fragment.LeadsSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ShangjiDetailsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** The details of a lead, opened from its row on the 商机 tab. */
    private static Activity details(String uid, String tid) {
        // Scans the rows after the list headers for the lead id and taps the matching one. follow
        // then returns the details screen that tap opens.
        Activity home = LeadsSession.leadsTab(uid);
        ListView list = (ListView) home.findViewById(R.id.home_fragment3_listview);
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if (tid.equals(((ShangJiInfo) list.getAdapter().getItem(i)).getTid())) LeadsSession.tapRow(list, i);
        }
        Activity details = AppHost.follow(1000);
        AppHost.run(1500);
        return details;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts the rows of the table whose column equals the value.
     */
    private static int count(String table, String column, Object value) {
        return AppHost.server.store.all(table, column, value).size();
    }

    @Test
    public void detailsShowTheLeadThePostersOtherLeadsAndThreeCommentsThenMore() {
        // The stored view count is read before opening, because opening the details adds one to
        // it.
        int views = Integer.parseInt(Store.text(AppHost.server.store.find("posts", "id", "100").get("watch")));
        Activity details = details("2", "100");
        assertEquals(ShangjiDetailsActivity.class, details.getClass());
        assertEquals("寻找办公家具供应商", text(details, R.id.sj_details_title));
        assertEquals(String.valueOf(views + 1), text(details, R.id.sj_details_liuluan));
        // The count covers every row for the lead, replies included.
        assertEquals("评论(" + count("leadComments", "nid", "100") + ")", text(details, R.id.comment_count));
        ListView others = (ListView) details.findViewById(R.id.shangji_details_list);
        assertEquals(1, others.getAdapter().getCount());
        assertEquals("求购服务器设备", ((TextView) others.getAdapter().getView(0, null, others).findViewById(R.id.item_my_sj_title)).getText().toString());
        ListView comments = (ListView) details.findViewById(R.id.shangji_details_commentlist);
        // The first page shows three comments; the footer row is left out of the count.
        assertEquals(3, comments.getAdapter().getCount() - comments.getFooterViewsCount());

        details.findViewById(R.id.chakan_genduo).performClick();
        AppHost.run(1000);
        int topLevel = 0;
        // After 查看更多 the list holds every top-level comment, that is, every row with an empty
        // reply_id.
        for (Map<String, Object> c : AppHost.server.store.all("leadComments", "nid", "100")) if ("".equals(c.get("reply_id"))) topLevel++;
        assertEquals(topLevel, comments.getAdapter().getCount() - comments.getFooterViewsCount());
    }

    @Test
    public void aCommentAndAReplyAreStoredAndCountedAndTheThreadShowsTheReplies() {
        Activity details = details("2", "100");
        int before = count("leadComments", "nid", "100");
        details.findViewById(R.id.comment_my_bt).performClick();
        // Sending with an empty input is refused with a toast and stores nothing.
        details.findViewById(R.id.comment_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) details.findViewById(R.id.edit_comment)).setText("请问交货期多久？");
        details.findViewById(R.id.comment_send).performClick();
        AppHost.run(1000);
        Map<String, Object> comment = AppHost.server.store.find("leadComments", "content", "请问交货期多久？");
        // An empty reply_id marks a comment on the lead itself.
        assertEquals("", comment.get("reply_id"));
        assertEquals("评论(" + (before + 1) + ")", text(details, R.id.comment_count));

        ListView comments = (ListView) details.findViewById(R.id.shangji_details_commentlist);
        assertEquals(1, comments.getFooterViewsCount()); // one 查看更多 after the refetch
        // Row 0 is the new comment, as the reply_id check below shows. Tapping it makes the next
        // send a reply to that comment.
        LeadsSession.tapRow(comments, 0);
        ((EditText) details.findViewById(R.id.edit_comment)).setText("一周内可以交货。");
        details.findViewById(R.id.comment_send).performClick();
        AppHost.run(1000);
        Map<String, Object> reply = AppHost.server.store.find("leadComments", "content", "一周内可以交货。");
        assertEquals(comment.get("id"), reply.get("reply_id"));
        // Replies count toward the total too, so it has risen by two.
        assertEquals("评论(" + (before + 2) + ")", text(details, R.id.comment_count));

        // Tapping the reply count on row 0 opens that comment's thread.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.item_reply_num).performClick();
        Activity thread = AppHost.follow(1000);
        AppHost.run(1000);
        assertEquals(CommentActivity.class, thread.getClass());
        assertEquals("请问交货期多久？", text(thread, R.id.item_comment_content));
        ListView replies = (ListView) thread.findViewById(R.id.lishi_comment);
        assertEquals(1, replies.getAdapter().getCount());
        thread.findViewById(R.id.comment_linear).performClick();
        ((EditText) thread.findViewById(R.id.edit_comment)).setText("好的，谢谢。");
        thread.findViewById(R.id.comment_send).performClick();
        AppHost.run(1000);
        // A reply sent from the thread also points at the top comment, and the thread's list grows
        // to two.
        assertEquals(comment.get("id"), AppHost.server.store.find("leadComments", "content", "好的，谢谢。").get("reply_id"));
        assertEquals(2, replies.getAdapter().getCount());
    }

    @Test
    public void aCommentTheServerRefusesIsNeitherCountedNorCleared() {
        Activity details = details("2", "100");
        List<Map<String, Object>> posts = AppHost.server.store.table("posts");
        Map<String, Object> lead = AppHost.server.store.find("posts", "id", "100");
        // The index is kept so the finally block can put the row back at the same place.
        int at = posts.indexOf(lead);
        posts.remove(at); // its poster deletes the lead while it is open
        try {
            String shown = text(details, R.id.comment_count);
            details.findViewById(R.id.comment_my_bt).performClick();
            ((EditText) details.findViewById(R.id.edit_comment)).setText("还在找供应商吗？");
            details.findViewById(R.id.comment_send).performClick();
            AppHost.run(1000);
            // The comment on the removed lead is refused, so the shown count is unchanged and the
            // text stays in the input.
            assertEquals(shown, text(details, R.id.comment_count));
            assertEquals("还在找供应商吗？", text(details, R.id.edit_comment));
        } finally {
            posts.add(at, lead);
        }
    }

    @Test
    public void aCommentWithTwoRepliesShowsBothUnderIt() {
        // A second reply to comment 300, from user 1 to user 3, added for this test only.
        Map<String, Object> second = AppHost.server.store.add("leadComments", "nid", "100", "uid", "1", "content", "报价已发到邮箱。",
                "to_uid", "3", "reply_id", "300", "add_time", "2024-05-06 10:40");
        try {
            Activity details = details("2", "100");
            details.findViewById(R.id.chakan_genduo).performClick();
            AppHost.run(1000);
            ListView comments = (ListView) details.findViewById(R.id.shangji_details_commentlist);
            String replies = null;
            // Rows are built through the adapter, footer excluded, to find the comment that has
            // these replies under it.
            for (int i = 0; i < comments.getAdapter().getCount() - comments.getFooterViewsCount(); i++) {
                View row = comments.getAdapter().getView(i, null, comments);
                if ("我们有现货，可以联系。".equals(((TextView) row.findViewById(R.id.item_comment_content)).getText().toString())) {
                    replies = ((TextView) row.findViewById(R.id.item_comment_reply_content)).getText().toString();
                }
            }
            // Both replies appear in the reply text of that one row.
            assertTrue(replies, replies.contains("好的，请发报价。"));
            assertTrue(replies, replies.contains("报价已发到邮箱。"));
        } finally {
            AppHost.server.store.table("leadComments").remove(second);
        }
    }
}
