/*
 * Exercises the leads tab against an in-process test server started once for the class. The first
 * test compares the tab's list with the server's posts table, then narrows it through a category
 * on the leads list screen and a region picked in a popup. The second checks the star on a row: a
 * user without the collecting right gets a dialog and nothing changes, and a user with it collects
 * and uncollects only when the server has the lead. Expected values come straight from
 * AppHost.server.store, and titles flattens any list so order and membership can be asserted.
 */
package com.zalriza.houeoa.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.ShangJiInfo;
import com.zalriza.houeoa.ui.home.fragment.activity.ShangJiListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeFragment3Test {

    @BeforeClass
    public static void server() throws Exception {
        // The server is shared by both tests, so anything a test takes out of a table is put back
        // before it ends.
        AppHost.startServer();
    }

    private static String titles(ListView list) {
        StringBuilder out = new StringBuilder();
        // The adapter counts header rows first. With one header, position 0 is the header and the
        // first lead is at 1, so the loop starts at getHeaderViewsCount.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            // Each title is closed with ';' so a contains check matches a whole title: "A;B;"
            // contains "B;" but not "B2;".
            out.append(((ShangJiInfo) list.getAdapter().getItem(i)).getArctive_title()).append(';');
        }
        return out.toString();
    }

    @Test
    public void theLeadsTabListsTheOpenLeadsAndACategoryWithARegionNarrowsThem() {
        Activity home = LeadsSession.leadsTab("2");
        ListView list = (ListView) home.findViewById(R.id.home_fragment3_listview);
        StringBuilder open = new StringBuilder();
        // Walks the posts table from last to first, so the expected order is the most recently
        // added first. Only type "1" with status "1" counts as an open lead: posts A(open),
        // B(closed), C(open) give "C;A;".
        for (int i = AppHost.server.store.table("posts").size() - 1; i >= 0; i--) {
            Map<String, Object> post = AppHost.server.store.table("posts").get(i);
            if ("1".equals(post.get("type")) && "1".equals(post.get("status"))) open.append(post.get("title")).append(';');
        }
        assertEquals(open.toString(), titles(list));
        GridView categories = (GridView) home.findViewById(R.id.grid_view);
        // The grid holds exactly two categories.
        assertEquals(2, categories.getAdapter().getCount());

        // Taps the first category with a null view. follow is then used to get the screen the tap
        // opened.
        categories.performItemClick(null, 0, 0);
        Activity leads = AppHost.follow(1000);
        assertEquals(ShangJiListActivity.class, leads.getClass());
        // Lets the list screen's request finish before its rows are read.
        AppHost.run(1000);
        ListView found = (ListView) leads.findViewById(R.id.sj_listview);
        assertEquals("办公用品", ((TextView) leads.findViewById(R.id.text_industry)).getText().toString());
        // The first category holds two of the leads and leaves out the third.
        assertTrue(titles(found).contains("求购服务器设备;") && titles(found).contains("寻找办公家具供应商;"));
        assertFalse(titles(found).contains("承接企业培训;"));

        // Opens the region popup, then picks the first entry of its first list and then of its
        // second list.
        leads.findViewById(R.id.linear_address).performClick();
        PopupWindow picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) picker.getContentView().findViewById(R.id.address_list1)).performItemClick(null, 0, 0);
        ((ListView) picker.getContentView().findViewById(R.id.address_list2)).performItemClick(null, 0, 0);
        // found is the same ListView as before, so reading it after the run sees the adapter's
        // narrowed data.
        AppHost.run(1000);
        assertEquals("东城区", ((TextView) leads.findViewById(R.id.text_address)).getText().toString());
        // The region keeps one lead of the category and drops the other.
        assertTrue(titles(found).contains("求购服务器设备;"));
        assertFalse(titles(found).contains("寻找办公家具供应商;"));
    }

    /** Taps the star of the list's first lead and returns "icon,count" as the row then shows them. */
    private static String tapStar(ListView list) {
        int row = list.getHeaderViewsCount();
        // The row is built from the adapter with no recycled view, so the click reaches the
        // listener the adapter binds to the star.
        list.getAdapter().getView(row, null, list).findViewById(R.id.item_sj_iv_shoucang).performClick();
        AppHost.run(1000);
        // The row is built again after the server's reply, so the icon and count come from the
        // adapter's current data and not from the view that was clicked.
        View shown = list.getAdapter().getView(row, null, list);
        ImageView star = (ImageView) shown.findViewById(R.id.item_sj_iv_shoucang);
        // getCreatedFromResId gives the drawable resource id the star shows. With the count text
        // this yields, for example, icon_shoucang's id + ",0".
        return Shadows.shadowOf(star.getDrawable()).getCreatedFromResId() + ","
                + ((TextView) shown.findViewById(R.id.item_sj_shoucang)).getText();
    }

    @Test
    public void theListsStarCollectsOnlyForAMemberWithTheRightAndOnlyWhenTheServerAccepts() {
        // The baseline count keeps the assertions relative, since the shared server may already
        // hold collections.
        int leads = AppHost.server.store.table("leadCollections").size();
        // 王强 (普通会员) lacks business_collection: the VIP offer shows and nothing is collected
        ListView list = (ListView) LeadsSession.leadsTab("3").findViewById(R.id.home_fragment3_listview);
        // A member without the right gets a dialog, no collection is added, and a second tap
        // leaves the row as it was.
        String before = tapStar(list);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(leads, AppHost.server.store.table("leadCollections").size());
        assertEquals(before, tapStar(list));

        // 李娜 (高级会员) has it: a lead gone from the server stays as it was, an open one is collected and uncollected
        list = (ListView) LeadsSession.leadsTab("2").findViewById(R.id.home_fragment3_listview);
        // The tid of the first lead row, used to find the same lead in the posts table.
        String tid = ((ShangJiInfo) list.getAdapter().getItem(list.getHeaderViewsCount())).getTid();
        List<Map<String, Object>> posts = AppHost.server.store.table("posts");
        // The lead is taken out of posts for one tap, so the server no longer has it. It goes back
        // at the same index to keep the table's order for the later steps.
        Map<String, Object> lead = AppHost.server.store.find("posts", "id", tid);
        int at = posts.indexOf(lead);
        posts.remove(at);
        before = tapStar(list);
        posts.add(at, lead);
        // With the lead gone, the tap leaves the star unselected and the count at 0.
        assertEquals(R.drawable.icon_shoucang + ",0", before);
        // With the lead back, a tap collects it: the selected icon shows, the count becomes 1, and
        // one collection row is added.
        assertEquals(R.drawable.iv_selected_shoucang + ",1", tapStar(list));
        assertEquals(leads + 1, AppHost.server.store.table("leadCollections").size());
        // A third tap uncollects it, returning both the row and the table to their earlier state.
        assertEquals(before, tapStar(list));
        assertEquals(leads, AppHost.server.store.table("leadCollections").size());
    }
}
