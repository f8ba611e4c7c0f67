/*
 * Exercises ReleaseShangjiActivity, the lead publishing screen opened from the establish button on
 * the leads tab. The test fills in the title and content and picks an industry and a region in the
 * two-list dialog. It answers the album request with a picture written to the cache directory. It
 * then checks that publishing stores one upload and a post whose imgs starts with that upload's
 * URL. A second case shows that member 3 gets a dialog instead of the publishing screen.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.fragment.LeadsSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReleaseShangjiActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Picks row "parent" then its child "child" in the region/industry dialog. */
    private static void pick(int parent, int child) {
        // Works on the most recent dialog, so it must run right after the tap that opens it; the
        // second list is clicked after the first, in the order a user picks parent then child.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.address_list1)).performItemClick(null, parent, parent);
        ((ListView) dialog.findViewById(R.id.address_list2)).performItemClick(null, child, child);
    }

    @Test
    public void aPublishedLeadSendsItsPictureFirstAndCarriesItsUrl() throws Exception {
        Activity home = LeadsSession.leadsTab("2");
        LeadsSession.leadsView(home).findViewById(R.id.home_establish).performClick();
        Activity release = AppHost.follow(1000);
        assertEquals(ReleaseShangjiActivity.class, release.getClass());
        // Publishing with an empty title is refused before any field is filled, as the toast
        // shows.
        release.findViewById(R.id.header_right_layout).performClick();
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) release.findViewById(R.id.et_title)).setText("采购一批会议桌");
        ((EditText) release.findViewById(R.id.et_content)).setText("需要十张会议桌，请报价。");
        release.findViewById(R.id.linear_suoshu).performClick();
        AppHost.run(800);
        // Row 0 then child 1 of the industry dialog yields business_id 2102, checked after
        // publishing; the region pick below, 0 then 0, yields region_id 1101.
        pick(0, 1);
        release.findViewById(R.id.releas_lienar_address).performClick();
        AppHost.run(800);
        pick(0, 0);

        GridView grid = (GridView) release.findViewById(R.id.release_shangji_gridview);
        // Tile 0 of the empty grid starts the album for a result; that intent is captured next so
        // the test can answer it.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_iv).performClick();
        Intent album = Shadows.shadowOf(release).getNextStartedActivityForResult().intent;
        File picture = new File(release.getCacheDir(), "desk.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 40x30 PNG is enough for the screen to show and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The result carries one absolute path under the list key the screen reads; the grid then
        // counts 2 items for that 1 picture.
        Shadows.shadowOf(release).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_OUTPUT_IMAGE_LIST", picked));
        assertEquals(2, grid.getAdapter().getCount());

        int uploads = AppHost.server.store.table("uploads").size();
        release.findViewById(R.id.header_right_layout).performClick();
        AppHost.run(2000);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        // One picture gives exactly one new upload row, found at index uploads.
        assertEquals(uploads + 1, AppHost.server.store.table("uploads").size());
        Map<String, Object> lead = AppHost.server.store.find("posts", "title", "采购一批会议桌");
        assertEquals("2102", lead.get("business_id"));
        assertEquals("1101", lead.get("region_id"));
        String path = (String) AppHost.server.store.table("uploads").get(uploads).get("path");
        // imgs[0] equals the base URL plus that upload's path, so the picture's upload has
        // finished before the post is stored.
        assertEquals(AppHost.server.baseUrl() + path, ((List<?>) lead.get("imgs")).get(0));
    }

    @Test
    public void aMemberBelowTheLevelForPublishingIsNotLetIn() {
        Activity home = LeadsSession.leadsTab("3");
        LeadsSession.leadsView(home).findViewById(R.id.home_establish).performClick();
        // follow returning null within 500 ms means no activity was started; the latest dialog is
        // what this member sees instead.
        assertNull(AppHost.follow(500));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
