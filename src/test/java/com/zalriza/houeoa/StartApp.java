/*
 * Launches the app from its launcher intent, prints each screen it reaches, and keeps following
 * new activities until five seconds pass without one; the last screen reached is the one drawn to
 * the PNG named by the screenshot property. The first-run guide is passed by tapping its 跳过 view
 * so the run reaches the screen after it.
 */
package com.zalriza.houeoa;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalriza.houeoa.ui.page.GuiderPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.Map;

/**
 * The start: the app runs from its launcher as Android would run it, against the server stand-in,
 * until it settles on a screen, which is printed (and saved as a PNG where Robolectric can draw).
 * -Dstart.user=ID starts with that seeded user's session stored, as after an earlier login.
 * Run through AppMain (README); surefire's default includes don't pick this class up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void start() throws Exception {
        String userId = System.getProperty("start.user");
        if (userId != null && !userId.isEmpty()) {
            // The id must exist among the seeded users; a token is issued for that row and stored
            // before launch.
            Map<String, Object> user = AppHost.server.store.find("users", "id", userId);
            AppHost.storeToken(AppHost.server.store.issueToken(user));
        }
        System.out.println("server stand-in at " + AppHost.server.baseUrl());
        Activity screen = AppHost.launchApp();
        System.out.print(AppHost.describe(screen));
        // screen always holds the latest activity, so the screenshot shows where the app settled,
        // or the first screen if nothing followed.
        for (Activity next; (next = AppHost.follow(5000)) != null; screen = next) {
            System.out.print(AppHost.describe(next));
            if (next instanceof GuiderPageActivity) {
                // a new user skips the first-run guide
                System.out.println("(taps 跳过)");
                next.findViewById(R.id.page_tiaoguo).performClick();
            }
        }
        String shot = System.getProperty("screenshot");
        if (shot != null) {
            View root = screen.getWindow().getDecorView();
            // Sizes are held at 1 or more because createBitmap rejects a zero width or height, as
            // for a view never laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + shot);
        }
    }
}
