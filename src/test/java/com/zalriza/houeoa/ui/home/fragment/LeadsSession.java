/*
 * Shared steps for the leads tests, run against an already started test server. signIn writes into
 * AccountUtil what a login would, taken from a seeded user row and the roles table. leadsTab signs
 * in, launches HomeActivity and opens its leads tab, and leadsView and tapRow reach that tab's
 * view and tap its rows.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalriza.houeoa.AppHost;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.utils.AccountUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** The leads tests' common steps: a Houe user signed in as the web login leaves it, and the 商机 tab. */
public class LeadsSession {

    /** The values the web login (LoginJs) stores for a seeded user, and the roles' identity map the app loads. */
    public static void signIn(String uid) {
        Context ctx = RuntimeEnvironment.getApplication();
        // The uid must name a seeded user, or user.get fails with a NullPointerException.
        Map<String, Object> user = AppHost.server.store.find("users", "id", uid);
        AccountUtil.setUserId(uid);
        AccountUtil.setUserNickname(ctx, (String) user.get("name"));
        // The level is kept as a string in the store and parsed here; a non-numeric level throws
        // NumberFormatException.
        AccountUtil.setUserType(ctx, Integer.parseInt((String) user.get("level")));
        Map<String, Object> data = new LinkedHashMap<>();
        // Each role becomes its key mapped to its three levels. A role row with noVip 0, lowVip 1
        // and bestVip 1 becomes key → {noVip=0, lowVip=1, bestVip=1}.
        for (Map<String, Object> role : AppHost.server.store.table("roles")) {
            Map<String, Object> levels = new LinkedHashMap<>();
            for (String k : new String[]{"noVip", "lowVip", "bestVip"}) levels.put(k, ((Number) role.get(k)).intValue());
            data.put((String) role.get("key"), levels);
        }
        Gson gson = new Gson();
        // The round trip through JSON makes Gson return an untyped map whose numbers are Doubles
        // (1 becomes 1.0), the shape an identity map parsed from a reply has.
        AccountUtil.setIdentityMap(ctx, gson.fromJson(gson.toJson(data), Map.class));
    }

    /** HomeActivity with its 商机 tab (HomeFragment3) loaded. */
    public static Activity leadsTab(String uid) {
        signIn(uid);
        Activity home = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Opens the leads tab; the run that follows lets its list request finish.
        home.findViewById(R.id.information_tab_layout).performClick();
        AppHost.run(1500);
        return home;
    }

    /** The 商机 tab's own view (the other tabs hold views with the same ids). */
    public static View leadsView(Activity home) {
        // Finds the fragment by its tag. If no fragment with that tag was added yet,
        // findFragmentByTag returns null and getView throws.
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("fragment_four").getView();
    }

    /** Taps the row at a list position (header rows counted). */
    public static void tapRow(ListView list, int position) {
        // The position is used as both position and id, and no row view is passed.
        list.performItemClick(null, position, position);
    }
}
