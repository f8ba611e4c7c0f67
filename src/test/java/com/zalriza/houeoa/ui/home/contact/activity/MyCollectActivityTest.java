/*
 * Collects lead 102 from its details screen as user 1, checking the toast, the leadCollections row
 * and the count label. It then opens my collections from the leads tab, finds the lead listed, and
 * taps the row's collect icon to uncollect it. That removes the server row and empties the list.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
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

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Finds the row by nid, then matches uid, returning null when none exists, so the test can
     * assert both presence and removal for one user.
     */
    private static Map<String, Object> collection(String nid, String uid) {
        for (Map<String, Object> row : AppHost.server.store.all("leadCollections", "nid", nid)) {
            if (uid.equals(row.get("uid"))) return row;
        }
        return null;
    }

    @Test
    public void aLeadCollectedOnItsDetailsIsListedInMyCollectionsAndUncollectingRemovesTheRow() {
        Activity home = LeadsSession.leadsTab("1");
        ListView list = (ListView) home.findViewById(R.id.home_fragment3_listview);
        // Starts after the header views, whose positions don't hold a ShangJiInfo item, and taps
        // the row whose tid is 102.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if ("102".equals(((ShangJiInfo) list.getAdapter().getItem(i)).getTid())) LeadsSession.tapRow(list, i);
        }
        Activity details = AppHost.follow(1000);
        AppHost.run(1000);
        details.findViewById(R.id.id_ll_shoucang_container).performClick();
        AppHost.run(1000);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertNotNull(collection("102", "1"));
        // The details count label reads "1" after this first collection.
        assertEquals("1", ((TextView) details.findViewById(R.id.sj_details_collect)).getText().toString());
        // Closing the details screen puts the leads tab back in front before my collections is
        // opened from it.
        details.finish();

        LeadsSession.leadsView(home).findViewById(R.id.my_sc).performClick();
        Activity mine = AppHost.follow(1000);
        AppHost.run(1000);
        assertEquals(MyCollectActivity.class, mine.getClass());
        ListView collected = (ListView) mine.findViewById(R.id.shoucang_list);
        assertEquals(1, collected.getAdapter().getCount());
        assertEquals("求购服务器设备", ((ShangJiInfo) collected.getAdapter().getItem(0)).getArctive_title());

        // The icon on a freshly built row still sends the uncollect request. After the run, both
        // the server row and the adapter count reflect it.
        collected.getAdapter().getView(0, null, collected).findViewById(R.id.item_sj_iv_shoucang).performClick();
        AppHost.run(1000);
        assertNull(collection("102", "1"));
        assertEquals(0, collected.getAdapter().getCount());
    }
}
