/*
 * Steps shared by the home tests. They launch the home screen as a stored user, find the visible
 * tab fragment, and locate and tap views by their text. They also reach the web page's bridge and
 * call it the way a WebView would. home writes the account values before launching, because the
 * activity reads them at start; fromPage pairs with bridge to run page calls off the main thread
 * and then lets the main looper catch up.
 */
package com.zalriza.houeoa.ui.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.utils.AccountUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The steps the Houe home tests share, done as a user (or the web page) does them. */
public class HoueSteps {

    /**
     * The Houe main screen of a user stored as the web login stores one (LoginJs: user id, IM
     * token, nickname, member level); "" opens it as a visitor.
     */
    public static HomeActivity home(String userId) {
        // Only a non-empty id writes account values; for "" the screen opens with none written
        // here.
        if (!userId.isEmpty()) {
            Map<String, Object> user = AppHost.server.store.find("users", "id", userId);
            AccountUtil.setUserId(userId);
            // The IM token is "rc" followed by the id, e.g. "rc2" for user 2.
            AccountUtil.setRongimToken(RuntimeEnvironment.getApplication(), "rc" + userId);
            AccountUtil.setUserNickname(RuntimeEnvironment.getApplication(), (String) user.get("name"));
            // The level is stored as a string in the server row and parsed here; a non-numeric
            // level throws NumberFormatException.
            AccountUtil.setUserType(RuntimeEnvironment.getApplication(), Integer.parseInt((String) user.get("level")));
        }
        HomeActivity home = (HomeActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The 1500 ms run lets start-up requests and dialogs finish before the caller asserts.
        AppHost.run(1500);
        return home;
    }

    /** The fragment shown in HomeActivity's page area. */
    public static Fragment shownTab(HomeActivity home) {
        // Returns the first fragment in the page area that is added and not hidden, or null when
        // none is.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_home && f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    /** The visible view under root whose text is the given one (its clickable row: click its parent), or null. */
    public static TextView withText(View root, String text) {
        // A view that is not visible hides its whole subtree, so the search skips it and its
        // children.
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares with any CharSequence, so spanned text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first in child order; the first match wins.
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps what shows the text under root: its nearest ancestor with a click listener, or its row of a list. */
    public static void tap(View root, String text) {
        View v = withText(root, text);
        // Climbs from the text toward the root until it reaches a view with a click listener.
        while (v != null && !v.hasOnClickListeners()) {
            // Rows of a list receive clicks through the adapter view, so an item click at the
            // row's position and id is performed instead.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        // Reached when no visible view showed the text, or no ancestor up to the root had a
        // listener or list parent.
        if (v == null) throw new AssertionError("nothing to tap shows " + text);
        v.performClick();
    }

    /** The bridge ("android") that the page loaded in the web view calls. */
    public static Object bridge(WebView webView) {
        // Robolectric's shadow records the objects added with addJavascriptInterface; this fetches
        // the one registered under "android".
        return Shadows.shadowOf(webView).getJavascriptInterface("android");
    }

    /** Runs a page's call on a thread of its own, as the WebView's bridge thread runs it; rethrows what it threw. */
    public static void fromPage(Runnable call) {
        // Whatever the call throws is kept here and rethrown on the test thread after join, with
        // the original as the cause.
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                thrown.set(e);
            }
        });
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (thrown.get() != null) throw new AssertionError("the page's call failed", thrown.get());
        // Lets the main looper run 300 ms for the work the call posted to the main thread.
        AppHost.run(300);
    }
}
