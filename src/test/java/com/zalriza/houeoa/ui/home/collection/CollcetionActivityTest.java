/*
 * Walks three lists on user 3's Mine tab that are fetched from the server: collected leads,
 * collected activities and visit records. Tapping an activity opens ShiYeDetailsActivity with a
 * URL built from three path parts. Each run after a click lets the list request answer before the
 * adapter is read. The collections screen and the visit-record screen are both opened from the
 * same Mine view.
 */
package com.zalriza.houeoa.ui.home.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.ui.home.PostsSteps;
import com.zalriza.houeoa.ui.home.fragment.LeadsSession;
import com.zalriza.houeoa.ui.home.fragment.activity.VisitRecordActivity;
import com.zalriza.houeoa.ui.web.ShiYeDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollcetionActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void myCollectedLeadsAndActivitiesAndWhoVisitedMeAreListedFromMyPage() {
        LeadsSession.signIn("3");
        HomeActivity home = HoueSteps.home("3");
        home.findViewById(R.id.mine_tab_layout).performClick();
        AppHost.run(1000);
        // Keeps the Mine tab's view so later clicks can reach its entries after other activities
        // have opened.
        View mine = HoueSteps.shownTab(home).getView();

        // The view ids don't match their entries, so the trailing comments name the entry each one
        // opens.
        mine.findViewById(R.id.linear_my_groups).performClick(); // 收藏
        Activity collections = AppHost.follow(2000);
        assertEquals(CollcetionActivity.class, collections.getClass());
        AppHost.run(1500);
        ListView leads = (ListView) collections.findViewById(R.id.shoucang_list);
        assertEquals(1, leads.getAdapter().getCount());
        // getView with a null convertView inflates the row fresh, so its text can be checked
        // without the list being laid out.
        assertNotNull(HoueSteps.withText(leads.getAdapter().getView(0, null, leads), "承接企业培训"));

        // Switches the same screen to its activity tab; no new activity starts.
        collections.findViewById(R.id.linear_guanbi).performClick(); // 活动
        AppHost.run(500);
        ListView activities = (ListView) collections.findViewById(R.id.activity_list);
        assertEquals(2, activities.getAdapter().getCount());
        assertNotNull(HoueSteps.withText(activities.getAdapter().getView(0, null, activities), "秋季企业家交流会"));
        activities.performItemClick(null, 0, 0);
        Activity details = AppHost.follow(1000);
        assertEquals(ShiYeDetailsActivity.class, details.getClass());
        // The URL is SHIYE_DETAILS followed by "3", then "id/311", then "type/1", taken from the
        // first activity row.
        assertEquals(ServerConstant.SHIYE_DETAILS + "3/id/311/type/1", details.getIntent().getStringExtra("webUrl"));

        // Opened from the Mine view kept above, while the collection screens stay open.
        mine.findViewById(R.id.linear_moblie).performClick(); // 访问记录
        Activity visits = AppHost.follow(2000);
        assertEquals(VisitRecordActivity.class, visits.getClass());
        AppHost.run(500);
        ListView visitors = (ListView) visits.findViewById(R.id.visit_list);
        assertEquals(2, visitors.getAdapter().getCount());
        assertNotNull(HoueSteps.withText(visitors.getAdapter().getView(0, null, visitors), "张伟"));
        assertNotNull(HoueSteps.withText(visitors.getAdapter().getView(1, null, visitors), "李娜"));
    }
}
