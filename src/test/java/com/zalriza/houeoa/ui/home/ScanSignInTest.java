/*
 * Covers scanning an event code and saving the member code picture. A QR code for an event's
 * detail URL is generated and handed to the scanner as its camera picture. The scanner's result
 * text and the server's sign-in rows are then checked, and a second scan must not add a row. The
 * other test asks the page bridge to save a code picture from the server, then checks the toast,
 * the file under Download and the media scan broadcast.
 */
package com.zalriza.houeoa.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.dordevio.managerapp.colorcode.zxing.client.android.CameraManager;
import com.dordevio.managerapp.colorcode.zxing.client.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.homejs.HomeJs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanSignInTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void scanningAnEventsCodeSignsTheRegisteredUserInOnce() throws Exception {
        // Gives any media data source a duration of 100 ms and no preparation delay, so the
        // shadowed player can play the scanner's sound.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0)); // the beep
        HomeActivity home = HoueSteps.home("2");
        home.findViewById(R.id.mine_tab_layout).performClick();
        AppHost.run(1000);

        // The code holds the local server's detail URL for event 312, the same vid the sign-ins
        // are filtered by.
        String code = AppHost.server.baseUrl() + "Admin/HoueVision/vision/detail/id/312";
        // The first scan answers with the success text and leaves exactly one sign-in row for
        // event 312.
        assertEquals("签到成功", scan(HoueSteps.shownTab(home).getView(), qr(code)));
        List<?> signIns = AppHost.server.store.all("signIns", "vid", "312");
        assertEquals(1, signIns.size());

        // A second scan of the same code answers as already signed in and adds no row.
        assertEquals("已签到", scan(HoueSteps.shownTab(home).getView(), qr(code)));
        assertEquals(1, AppHost.server.store.all("signIns", "vid", "312").size());
    }

    @Test
    public void theMembersCodePictureIsSavedToDownloads() throws Exception {
        HomeActivity home = HoueSteps.home("3");
        home.findViewById(R.id.action_tab_layout).performClick();
        AppHost.run(300);
        HomeJs page = (HomeJs) HoueSteps.bridge(((ActionNewFragment) HoueSteps.shownTab(home)).mWebView);
        // The picture is fetched from the server's code image for uid 3 and must land as
        // Download/3.jpg.
        HoueSteps.fromPage(() -> page.saveCodePic(AppHost.server.baseUrl() + "member/codeImg?uid=3"));
        AppHost.run(1500);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/3.jpg");
        // The server answers with SVG text, so the saved bytes are read as UTF-8 and must begin
        // with <svg despite the .jpg name.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("<svg"));
        // The last broadcast the application sent must be the media scanner request.
        Intent scanned = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scanned.getAction());
    }

    /** Taps 我的's scan button, holds the picture in front of the camera; the result view's text. */
    private static String scan(View mine, Bitmap picture) {
        // Every scan starts from the scan button, so a new scanner activity is launched each time.
        mine.findViewById(R.id.scan_code).performClick();
        Activity scanner = AppHost.follow(1000);
        assertEquals(CaptureActivity.class, scanner.getClass());
        // The picture is set before surfaceCreated, which the test calls itself on the preview's
        // holder.
        CameraManager.picture = picture;
        ((CaptureActivity) scanner).surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        // 2000 ms covers decoding and the server's sign-in answer before the result view is read.
        AppHost.run(2000);
        assertTrue(scanner.findViewById(R.id.scan_result_layout).getVisibility() == View.VISIBLE);
        TextView result = (TextView) scanner.findViewById(R.id.scan_result_text);
        assertNotNull(result);
        return result.getText().toString();
    }

    private static Bitmap qr(String text) throws Exception {
        // Encodes a 240x240 matrix; each set module becomes a black pixel and the rest white,
        // copied pixel by pixel into an ARGB bitmap.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        return bitmap;
    }
}
