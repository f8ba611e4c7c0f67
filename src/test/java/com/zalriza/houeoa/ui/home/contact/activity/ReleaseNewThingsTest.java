/*
 * Drives the ReleaseNewThings screen under Robolectric. A signed-in user picks two pictures,
 * writes text and publishes. The test then checks the stored post and upload rows in
 * AppHost.server.store, checks that the post heads MyReleaseActivity, and opens the full-size view
 * of its second picture. A second case checks that blank text is refused and adds no post. Both
 * tests count rows before acting instead of assuming fixed totals, because startServer runs once
 * for the class and every test writes to the same store.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.ui.home.PostsSteps;
import com.zalriza.houeoa.ui.home.fragment.LeadsSession;
import com.zalriza.houeoa.ui.home.homejs.HomeJs;
import com.zalriza.houeoa.ui.home.homeview.PhotoDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReleaseNewThingsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aPostWithTwoPicturesIsPublishedAndListedUnderMyPosts() throws Exception {
        LeadsSession.signIn("2");
        // The upload count is taken before publishing so the new pictures can be found by
        // position: the first new upload sits at index uploads.
        int uploads = AppHost.server.store.table("uploads").size();
        Activity release = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ReleaseNewThings.class));
        AdapterView<?> grid = (AdapterView<?>) release.findViewById(R.id.new_thing_gridview);
        // Tapping this tile starts the picker, which PostsSteps.pick answers with two generated
        // pictures, one 40x30 and one 30x40.
        PostsSteps.tapTile(grid, 0, R.id.item_iv); // the "+" tile
        PostsSteps.pick(release, PostsSteps.photo("desk.png", 40, 30), PostsSteps.photo("chair.png", 30, 40));
        assertEquals(3, grid.getAdapter().getCount()); // two pictures and the "+" tile

        ((EditText) release.findViewById(R.id.new_thing_et_content)).setText("新到一批办公桌椅，欢迎选购");
        release.findViewById(R.id.release_new_thing).performClick();
        // Three seconds covers both picture uploads and the post request; the toast and the
        // finishing state are checked only after that.
        AppHost.run(3000);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(release.isFinishing());

        Map<String, Object> post = AppHost.server.store.find("posts", "content", "新到一批办公桌椅，欢迎选购");
        assertEquals("2", post.get("uid"));
        // The stored type is "0" for this screen, and imgs holds one entry per picked picture.
        assertEquals("0", post.get("type"));
        assertEquals(2, ((List<?>) post.get("imgs")).size());
        assertEquals(uploads + 2, AppHost.server.store.table("uploads").size());
        // Each img is the server's base URL plus a stored upload path; here the path of the row at
        // index uploads, the first new upload, must be among them.
        assertTrue(((List<?>) post.get("imgs")).contains(AppHost.server.baseUrl() + AppHost.server.store.table("uploads").get(uploads).get("path")));

        // the 动态 page's 我的发布 lists it first
        HomeJs page = (HomeJs) HoueSteps.bridge(((com.zalriza.houeoa.ui.home.ActionNewFragment) showAction(HoueSteps.home("2"))).mWebView);
        // The page's MyRelease call goes through the HomeJs bridge of the action tab's web view
        // and opens MyReleaseActivity; the list gets a second to load before row 0, which must be
        // the new post, is read.
        HoueSteps.fromPage(page::MyRelease);
        Activity mine = AppHost.follow(2000);
        assertEquals(MyReleaseActivity.class, mine.getClass());
        AppHost.run(1000);
        ListView list = (ListView) mine.findViewById(R.id.my_release_list);
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(HoueSteps.withText(row, "新到一批办公桌椅，欢迎选购"));

        // its second picture, full size
        ((ViewGroup) row.findViewById(R.id.my_release_item_grid_list)).getChildAt(1).performClick();
        // The thumbnail tapped above is child 1, the second picture, so the index label reads 2/2:
        // picture 2 of the post's 2.
        Activity photos = AppHost.follow(1000);
        assertEquals(PhotoDetailsActivity.class, photos.getClass());
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.photo_details_index)).getText().toString());
    }

    @Test
    public void anEmptyPostIsRefusedWithItsMessage() {
        LeadsSession.signIn("2");
        int posts = AppHost.server.store.table("posts").size();
        Activity release = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ReleaseNewThings.class));
        ((EditText) release.findViewById(R.id.new_thing_et_content)).setText("   ");
        release.findViewById(R.id.release_new_thing).performClick();
        AppHost.run(500);
        // Content of three spaces counts as empty, so the refusal toast shows and the posts table
        // keeps its size.
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, AppHost.server.store.table("posts").size());
    }

    /**
     * Taps the action tab of the given home screen, waits 300 ms for the switch and returns the
     * fragment then shown; the caller casts it to ActionNewFragment to reach its web view.
     */
    private static android.support.v4.app.Fragment showAction(com.zalriza.houeoa.ui.home.HomeActivity home) {
        home.findViewById(R.id.action_tab_layout).performClick();
        AppHost.run(300);
        return HoueSteps.shownTab(home);
    }
}
