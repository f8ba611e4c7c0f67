/*
 * Checks the first-page fragment by hosting it in a plain FragmentActivity added by hand. It signs
 * in user 1, lets the feed load from the local server and compares the list with the server
 * store's open posts. It then follows the add button to the publishing screen and the reading
 * button to the news list, whose tabs and first row come from the server. It ends at the web page
 * that row opens.
 */
package com.zalriza.houeoa.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.contact.activity.ReleaseNewThings;
import com.zalriza.houeoa.ui.home.fragment.LeadsSession;
import com.zalriza.houeoa.ui.web.ConsultationListActivity;
import com.zalriza.houeoa.ui.web.WebActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old 首页 (FirstFragment): no screen of the app hosts it, so a bare activity does here; from it the
 * feed, publishing a post and the news list by type (ConsultationListActivity with a NewListFragment a type).
 */
@RunWith(RobolectricTestRunner.class)
public class FirstFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void theFeedListsPostsAndLeadsAndLeadsToPublishingAndTheNewsByType() {
        // The user must be stored before the fragment is created, since the feed is requested once
        // the fragment is attached.
        LeadsSession.signIn("1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FirstFragment first = new FirstFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null right away; the
        // 1500 ms run then lets the feed requests answer.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        AppHost.run(1500);

        // the newest ten open posts and leads under the header
        List<Map<String, Object>> open = AppHost.server.store.all("posts", "status", "1");
        // Ids are stored as strings, so they are parsed to compare numerically; as text "10" would
        // sort before "9".
        Map<String, Object> newest = Collections.max(open, Comparator.comparingInt(p -> Integer.parseInt((String) p.get("id"))));
        ListView feed = (ListView) first.getView().findViewById(R.id.first_test_listview);
        // The count is one header row at position 0 plus at most ten posts, e.g. 14 open posts
        // give 11 and 3 give 4; position 1 is therefore the newest post.
        assertEquals(1 + Math.min(10, open.size()), feed.getAdapter().getCount());
        assertNotNull(HoueSteps.withText(feed.getAdapter().getView(1, null, feed), (String) newest.get("content")));
        // each row shows how many collected it: none the newest, one (王强) the next, 承接企业培训
        assertNull(HoueSteps.withText(feed.getAdapter().getView(1, null, feed), "null"));
        assertEquals("1", ((TextView) feed.getAdapter().getView(2, null, feed).findViewById(R.id.first_item_like_text)).getText().toString());

        first.getView().findViewById(R.id.first_title_add).performClick();
        // AppHost.follow returns the activity the click started, after letting the looper run 500
        // ms.
        assertEquals(ReleaseNewThings.class, AppHost.follow(500).getClass());

        first.getView().findViewById(R.id.first_daodu).performClick(); // 导读
        Activity news = AppHost.follow(500);
        assertEquals(ConsultationListActivity.class, news.getClass());
        AppHost.run(1500);
        TabLayout tabs = (TabLayout) news.findViewById(R.id.consultation_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("行业动态", tabs.getTabAt(0).getText().toString());
        assertEquals("政策解读", tabs.getTabAt(1).getText().toString());

        RecyclerView list = (RecyclerView) news.findViewById(R.id.rv_fragment_new_list);
        // A RecyclerView creates no child rows until it is measured and laid out, so a 480x800
        // pass is forced here to make getChildAt(0) the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertNotNull(HoueSteps.withText(row, "企业服务数字化提速")); // the newest of 行业动态
        row.performClick();
        Activity article = AppHost.follow(500);
        assertEquals(WebActivity.class, article.getClass());
        // The article URL is built on AppConfig.baseUrl and carries uid 1 of the signed-in user.
        assertEquals(AppConfig.baseUrl + "/Admin/HoueVision/vision/#!/detail/uid/1/id/541/type/1", article.getIntent().getStringExtra("webUrl"));
    }
}
