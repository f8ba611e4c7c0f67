/*
 * Drives the app under Robolectric for the test classes: startServer brings up one StubServer per
 * process and points AppConfig's URLs at it, launch builds and fully sets up an activity from an
 * intent, and run and follow advance the main looper in 100 ms steps with short real sleeps so
 * network threads can deliver. follow turns the app's own startActivity calls into launched
 * activities, and describe flattens a screen's visible texts for assertions. All state is static
 * and shared by every test in the process.
 */
package com.zalriza.houeoa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalriza.common.config.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StubServer;

/**
 * Does the host's part under Robolectric: the server stand-in on 127.0.0.1 with AppConfig pointed
 * at it, the launcher intent, and each activity the app starts launched as Android would.
 */
public class AppHost {

    public static StubServer server;

    /** Starts the server stand-in (once) and points the app at it; call before the app's classes read the URLs. */
    public static StubServer startServer() throws Exception {
        // Later calls reuse the running server but still reassign both URLs, so every call leaves
        // AppConfig pointing at it.
        if (server == null) server = StubServer.start();
        AppConfig.baseUrl = server.baseUrl();
        AppConfig.staticUrl = server.baseUrl();
        return server;
    }

    /** Stores a session token as an earlier login would have. */
    public static void storeToken(String token) {
        // commit writes synchronously, so the token is stored before the app is launched.
        RuntimeEnvironment.getApplication().getSharedPreferences("houe_share_base_path", Context.MODE_PRIVATE)
                .edit().putString("access_token", token).commit();
    }

    public static Activity launchApp() {
        Context ctx = RuntimeEnvironment.getApplication();
        // With no launcher activity in the manifest this intent is null and launch fails at
        // getComponent with a NullPointerException.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        return launch(launch);
    }

    public static Activity launch(Intent intent) {
        // a device has an id (Robolectric's has none)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        try {
            // The intent must carry a component; asSubclass throws ClassCastException for a class
            // that is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives create, start, post-create, resume and making the window visible, so
            // the returned activity is on screen.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the network run (real time) for up to maxMillis of app time. */
    public static void run(long maxMillis) {
        // Each step sleeps 40 ms of real time and then runs 100 ms of looper time: run(1500) takes
        // 15 steps, about 600 ms of sleeping.
        for (long t = 0; t < maxMillis; t += 100) {
            sleep();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs until the app starts another activity (then launches it and returns it), or null after maxMillis. */
    public static Activity follow(long maxMillis) {
        for (long t = 0; t < maxMillis; t += 100) {
            sleep();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An implicit intent is resolved through the package manager; when nothing matches,
            // the component stays null and the intent, already taken off Robolectric's queue, is
            // dropped.
            if (next != null && next.getComponent() == null) {
                next.setComponent(next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
            }
            // Only one started activity is taken per step; any others stay queued for the next
            // step.
            if (next != null && next.getComponent() != null) return launch(next);
        }
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(40);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The screen's class and its visible texts, one view a line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("=== ").append(activity.getClass().getName()).append('\n');
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // A hidden or gone view is skipped with all its children, so only what the user could see
        // is listed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // An empty field falls back to its hint, so an untouched input still shows up in the
            // description.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.append(v.getClass().getSimpleName()).append(": ").append(text).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }
}
