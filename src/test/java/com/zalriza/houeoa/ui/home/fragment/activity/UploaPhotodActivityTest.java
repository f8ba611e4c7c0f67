/*
 * Covers three image flows that start from JavaScript bridge calls on web pages. These are an
 * album upload and a portrait change from the 我的 page, and a picture requested by the action tab's
 * page. Each flow is driven through picker and crop steps from PostsSteps. The outcome is checked
 * on the server's tables and on the JavaScript the app evaluates back into the page. myPage signs
 * in and opens the page, and bridge reaches the HomeJs object registered on it.
 */
package com.zalriza.houeoa.ui.home.fragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.ActionNewFragment;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.HoueSteps;
import com.zalriza.houeoa.ui.home.PostsSteps;
import com.zalriza.houeoa.ui.home.fragment.LeadsSession;
import com.zalriza.houeoa.ui.home.homejs.HomeJs;
import com.zalriza.houeoa.ui.web.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UploaPhotodActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** The 我的 web page of a signed-in user, with its bridge. */
    private static WebActivity myPage(String uid) {
        LeadsSession.signIn(uid);
        // Both the user and the fid are uid, so the user opens their own page: uid "2" gives
        // MINE_PATH + "2/fid/2".
        return (WebActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("webUrl", ServerConstant.MINE_PATH + uid + "/fid/" + uid));
    }

    private static HomeJs bridge(Activity page) {
        return (HomeJs) HoueSteps.bridge((WebView) page.findViewById(R.id.web_consultation));
    }

    @Test
    public void photosForMyAlbumAreUploadedWithTheirCaptionAndHandedToThePage() throws Exception {
        WebActivity page = myPage("2");
        // fromPage runs the bridge call the way the page would; the arguments are passed as they
        // stand.
        HoueSteps.fromPage(() -> bridge(page).uploadPhoto(9, "1"));
        Activity upload = AppHost.follow(1000);
        assertEquals(UploaPhotodActivity.class, upload.getClass());

        upload.findViewById(R.id.header_right_text).performClick(); // 发布 with no photo
        assertEquals("请选择照片上传", ShadowToast.getTextOfLatestToast());

        AdapterView<?> grid = (AdapterView<?>) upload.findViewById(R.id.upload_gridview);
        // Tapping the first tile opens the picker, and two photos of opposite orientation are
        // picked.
        PostsSteps.tapTile(grid, 0, R.id.item_iv);
        PostsSteps.pick(upload, PostsSteps.photo("team.png", 60, 40), PostsSteps.photo("office.png", 40, 60));
        ((EditText) upload.findViewById(R.id.upload_content)).setText("团队年会");
        upload.findViewById(R.id.header_right_text).performClick();
        // Waits long enough for both uploads and the album post.
        AppHost.run(3000);

        assertTrue(upload.isFinishing());
        // The album is found by its caption and must belong to user 2 and hold both picked photos.
        Map<String, Object> album = AppHost.server.store.find("userPhotos", "caption", "团队年会");
        assertEquals("2", album.get("uid"));
        assertEquals(2, ((List<?>) album.get("photos")).size());
        String js = Shadows.shadowOf((WebView) page.findViewById(R.id.web_consultation)).getLastEvaluatedJavascript();
        // The result goes to the page as a call to upLoadPhoto.photosUrl with a JSON object string
        // that contains the caption. The evaluated script is the failure message.
        assertTrue(js, js.startsWith("javascript:upLoadPhoto.photosUrl('{") && js.contains("团队年会"));
    }

    @Test
    public void aPortraitPickedAndCroppedBecomesMineAndThePageShowsIt() throws Exception {
        WebActivity page = myPage("2");
        HoueSteps.fromPage(() -> bridge(page).photoImage(""));
        Activity edit = AppHost.follow(1000);
        assertEquals(MyIconEditActivity.class, edit.getClass());

        edit.findViewById(R.id.image_select).performClick();
        // The portrait button must start an ACTION_PICK for a result. The gallery's answer is
        // faked with the file URI of a generated image.
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Shadows.shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(PostsSteps.photo("me.png", 300, 200)))));
        PostsSteps.crop(edit);
        AppHost.run(2000);

        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        String photo = (String) AppHost.server.store.find("users", "id", "2").get("photo");
        // The stored photo is a relative path under upload/. The page is handed baseUrl + that
        // path.
        assertTrue(photo, photo.startsWith("upload/"));
        assertEquals("javascript:upheadimg.upheadimg('" + AppHost.server.baseUrl() + photo + "')",
                Shadows.shadowOf((WebView) page.findViewById(R.id.web_consultation)).getLastEvaluatedJavascript());
    }

    @Test
    public void aPictureThePageAsksForIsCroppedAndUploaded() throws Exception {
        // User 1's home, with the action tab opened so its fragment's web view and bridge exist.
        HomeActivity home = HoueSteps.home("1");
        home.findViewById(R.id.action_tab_layout).performClick();
        AppHost.run(300);
        HomeJs page = (HomeJs) HoueSteps.bridge(((ActionNewFragment) HoueSteps.shownTab(home)).mWebView);
        // Baseline count, so the new upload is the row at index uploads.
        int uploads = AppHost.server.store.table("uploads").size();
        HoueSteps.fromPage(() -> page.startPictureChoies(0));
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(home).getNextStartedActivityForResult();
        Shadows.shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(PostsSteps.photo("logo.png", 120, 90)))));
        PostsSteps.crop(home);
        AppHost.run(2000);
        assertEquals(uploads + 1, AppHost.server.store.table("uploads").size());
        // The uploaded file is named cropImage.jpeg whatever the picked file was called.
        assertEquals("cropImage.jpeg", AppHost.server.store.table("uploads").get(uploads).get("name"));
    }
}
